/*
 * One node of a menu tree, holding its child nodes in children and linked upward through parentId.
 */
package com.SOLVETRO.brain.common.dto.system;

import java.util.List;

import lombok.Data;

/**
 * 菜单响应
 */
@Data
public class MenuResponseDTO {

    private String id;

    private String parentId;

    private String name;

    private String code;

    private String path;

    private String icon;

    private Integer type;

    private Integer sort;

    private List<MenuResponseDTO> children;
}
