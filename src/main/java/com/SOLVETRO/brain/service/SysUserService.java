/*
 * Declares user account operations beside MyBatis-Plus IService CRUD: login and logout, creation,
 * lookup by username, status and password changes, a password reset that returns a string,
 * recording of login info with the client IP, profile read and update, role assignment from a list
 * of role ids, and deletion.
 */
package com.SOLVETRO.brain.service;

import com.SOLVETRO.brain.common.dto.system.LoginRequestDTO;
import com.SOLVETRO.brain.common.dto.system.LoginResponseDTO;
import com.SOLVETRO.brain.common.dto.system.UserInfoResponseDTO;
import com.SOLVETRO.brain.dao.domain.system.SysUser;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface SysUserService extends IService<SysUser> {

    LoginResponseDTO login(LoginRequestDTO request);

    void logout(String userId, String token);

    boolean addUser(SysUser user);

    SysUser getByUsername(String username);

    boolean updateStatus(String userId, Integer status);

    boolean updatePassword(String userId, String oldPassword, String newPassword);

    String resetPassword(String userId);

    boolean updateLoginInfo(String userId, String loginIp);

    UserInfoResponseDTO getUserInfo(String userId);

    boolean updateUser(SysUser user);

    void assignRoles(String userId, List<String> roleIds);

    boolean deleteUser(String userId);
}
