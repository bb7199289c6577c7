/*
 * Implements user account operations on top of MyBatis-Plus ServiceImpl. login checks the
 * password, account status, assigned roles and the requested login type, then issues a JWT and
 * stores it in Redis under a per-user key, which logout deletes. Most write paths go through the
 * base class's save, updateById or removeById and then drop the user's cached data, either through
 * CacheCleanUtils or by deleting a key built from the username. getUserInfo is cached by
 * @RedisCache and assembles role codes, permission codes and a menu tree built from the user's
 * permissions.
 */
package com.SOLVETRO.brain.service.impl;

import com.SOLVETRO.brain.common.annotation.RedisCache;
import com.SOLVETRO.brain.common.constant.RedisKeyConstants;
import com.SOLVETRO.brain.common.dto.system.LoginRequestDTO;
import com.SOLVETRO.brain.common.dto.system.LoginResponseDTO;
import com.SOLVETRO.brain.common.dto.system.MenuResponseDTO;
import com.SOLVETRO.brain.common.dto.system.UserInfoResponseDTO;
import com.SOLVETRO.brain.common.exception.BusinessException;
import com.SOLVETRO.brain.common.utils.CacheCleanUtils;
import com.SOLVETRO.brain.common.utils.JwtTokenUtil;
import com.SOLVETRO.brain.common.utils.PasswordEncoder;
import com.SOLVETRO.brain.common.utils.RedisUtils;
import com.SOLVETRO.brain.dao.domain.relation.SysUserRole;
import com.SOLVETRO.brain.dao.domain.system.SysPermission;
import com.SOLVETRO.brain.dao.domain.system.SysRole;
import com.SOLVETRO.brain.dao.domain.system.SysUser;
import com.SOLVETRO.brain.dao.mapper.SysUserMapper;
import com.SOLVETRO.brain.dao.mapper.SysUserRoleMapper;
import com.SOLVETRO.brain.service.SysPermissionService;
import com.SOLVETRO.brain.service.SysRoleService;
import com.SOLVETRO.brain.service.SysUserService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysUserServiceImpl extends ServiceImpl<SysUserMapper, SysUser> implements SysUserService {
    private static final Logger log = LoggerFactory.getLogger(SysUserServiceImpl.class);

    @Resource
    private PasswordEncoder passwordEncoder;

    @Resource
    private JwtTokenUtil jwtTokenUtil;

    @Resource
    private RedisUtils redisUtils;

    @Resource
    private SysRoleService roleService;

    @Resource
    private SysPermissionService permissionService;

    @Resource
    private SysUserRoleMapper sysUserRoleMapper;

    @Resource
    private CacheCleanUtils cacheCleanUtils;

    @Autowired
    private ObjectMapper objectMapper;


    @Override
    public LoginResponseDTO login(LoginRequestDTO loginDTO) {
        log.debug("login接口开始");
        // getByUsername only matches rows whose flag is 0, so a flagged user is treated here as
        // nonexistent.
        SysUser user = getByUsername(loginDTO.getUsername());
        log.debug("用户查找完成");
        // An unknown user and a wrong password throw the same 400 message, so the caller cannot
        // tell which check failed.
        if (user == null) {
            log.debug("用户不存在");
            throw new BusinessException(400L, "用户名或密码错误");
        }
        log.debug("用户登录 - 用户名: {}", loginDTO.getUsername());
        // The raw request password goes first and the stored value second, the same argument order
        // updatePassword uses.
        boolean matches = passwordEncoder.matches(loginDTO.getPassword(), user.getPassword());
        log.debug("密码匹配结果: {}", matches);
        if (!matches) {
            log.debug("密码不匹配");
            throw new BusinessException(400L, "用户名或密码错误");
        }
        // status 0 marks a disabled account, as it does for roles.
        if (Integer.valueOf(0).equals(user.getStatus())) {
            log.debug("账号已禁用");
            throw new BusinessException(400L, "账号已被禁用，请联系管理员");
        }
        log.debug("准备获取角色...");
        List<SysRole> roles = roleService.getRolesByUserId(user.getUserId());
        // A user for whom no roles come back is refused here, before permissions are loaded or any
        // token is created.
        if (roles == null || roles.isEmpty()) {
            log.debug("角色列表为空");
            throw new BusinessException(400L,"账号未分配角色或者绑定角色被禁用无法登录，请联系管理员处理");
        }
        log.debug("角色获取完成，准备获取权限...");
        List<SysPermission> permissions = permissionService.getPermissionsByUserId(user.getUserId());
        // loginType 校验
        Integer requestedLoginType = loginDTO.getLoginType();
        if (!isLoginTypeAllowed(requestedLoginType, roles)) {
            log.debug("loginType 校验不通过，禁止登录");
            throw new BusinessException(400L, "该账号不支持此端登录");
        }
        // 生成token
        log.debug("loginType 校验通过，准备生成token...");
        // The token is only created after every check has passed, so a refused login leaves any
        // token already stored in Redis untouched.
        String token = jwtTokenUtil.generateToken(user.getUserId(), user.getUsername());
        log.debug("token生成完成，准备写入Redis...");
        // There is one key per user, so a later login overwrites the previous token. logout and
        // JwtTokenUtil build the same key from USER_TOKEN. The expiry is 24*60*60 = 86400.
        String userKey = String.format(RedisKeyConstants.USER_TOKEN, user.getUserId());
        redisUtils.set(userKey, token, 24*60*60L);
        log.debug("token写入Redis完成，准备构建返回结果...");
        LoginResponseDTO response = buildLoginResponse(user, roles, permissions, token);
        log.debug("login接口结束");
        return response;
    }


    // loginType 权限校验方法
    private boolean isLoginTypeAllowed(Integer requestedLoginType, List<SysRole> roles) {
        log.debug("校验 loginType: requestedLoginType={}, roles={}", requestedLoginType, roles);
        boolean isAllowed = roles.stream().anyMatch(role -> {
            Integer roleLoginType = role.getLoginType();
            return Integer.valueOf(2).equals(roleLoginType) ||
                    (Integer.valueOf(1).equals(roleLoginType) && Integer.valueOf(1).equals(requestedLoginType));
        });
        log.debug("loginType 校验结果: isAllowed={}", isAllowed);
        return isAllowed;
    }

    /**
     * Roles and permissions are reduced to their codes in list order. The permissions list is
     * streamed without a null check, so getPermissionsByUserId must return a list, which may be
     * empty.
     */
    private LoginResponseDTO buildLoginResponse(SysUser user, List<SysRole> roles, 
                                              List<SysPermission> permissions, String token) {
        LoginResponseDTO response = new LoginResponseDTO();
        response.setUserId(user.getUserId());
        response.setUsername(user.getUsername());
        response.setRealName(user.getRealName());
        response.setToken(token);
        response.setRoles(roles.stream()
                             .map(SysRole::getRoleCode)
                             .collect(Collectors.toList()));
        response.setPermissions(permissions.stream()
                                         .map(SysPermission::getPermissionCode)
                                         .collect(Collectors.toList()));
        return response;
    }

    /**
     * Deletes the same per-user key that login writes, then clears the user's other cached data.
     */
    @Override
    public void logout(String userId, String token) {
        // 清除用户的token缓存
        String userKey = String.format(RedisKeyConstants.USER_TOKEN, userId);
        redisUtils.delete(userKey);
        // 清除用户信息、菜单、权限等缓存
        cacheCleanUtils.clearUserCache(userId);
    }

    /**
     * The duplicate check goes through getByUsername, so only rows with flag 0 block reuse of a
     * name. The password is encoded in place on the caller's object, so after the call that object
     * holds the hash.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean addUser(SysUser user) {
        // 检查用户名是否已存在
        if (getByUsername(user.getUsername()) != null) {
            throw new BusinessException(400L, "用户名已存在");
        }

        // 加密密码
        user.setPassword(passwordEncoder.encode(user.getPassword()));

        // 保存用户
        boolean saved = this.save(user);

        if (!saved) {
            throw new BusinessException(500L, "用户创建失败请稍后再试");
        }

        // 分配默认角色（USER）
        SysRole userRole = roleService.getByRoleCode("USER");
        // If the USER role is missing, the exception is thrown after the user row was saved.
        // Because the method rolls back on any Exception, the saved row is undone as well.
        if (userRole != null) {
            SysUserRole userRoleRel = new SysUserRole();
            // Uses the id filled in after save when there is one, and otherwise falls back to
            // userId.
            userRoleRel.setUserId(user.getId() != null ? user.getId() : user.getUserId());
            userRoleRel.setRoleId(userRole.getId());
            sysUserRoleMapper.insert(userRoleRel);
        } else {
            throw new BusinessException(400L, "基础角色USER不存在，请联系管理员");
        }
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateUser(SysUser user) {
        // 传入新密码时加密，否则不更新密码
        if (user.getPassword() != null && !user.getPassword().isEmpty()) {
            user.setPassword(passwordEncoder.encode(user.getPassword()));
        } else {
            user.setPassword(null);
        }
        boolean result = updateById(user);
        // 仅当更新成功后才清除缓存
        if (result) {
            cacheCleanUtils.clearUserCache(user.getUserId());
        }
        return result;
    }

    /**
     * Calls getOne with MyBatis-Plus's default strict mode, so two flag-0 rows with the same
     * username make it throw instead of returning one.
     */
    @Override
    public SysUser getByUsername(String username) {
        LambdaQueryWrapper<SysUser> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysUser::getUsername, username)
               .eq(SysUser::getFlag, 0)
               ;
        return getOne(wrapper);
    }



    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateStatus(String id, Integer status) {
        // Only id and status are set, so the update touches just the status column.
        SysUser user = new SysUser();
        user.setId(id);
        user.setStatus(status);
        boolean result = updateById(user);
        // When no row matched the id, updateById returns false and the cache is left as it is.
        if (result) {
            cacheCleanUtils.clearUserCache(id);
        }
        return result;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updatePassword(String id, String oldPassword, String newPassword) {
        SysUser user = getById(id);
        // An unknown id and a wrong old password both end in false, with nothing to tell them
        // apart. The whole loaded entity is written back, carrying the new hash.
        if (user != null && passwordEncoder.matches(oldPassword, user.getPassword())) {
            user.setPassword(passwordEncoder.encode(newPassword));
            boolean result = updateById(user);
            if (result) {
                redisUtils.delete("sys:user:" + user.getUsername());
            }
            return result;
        }
        return false;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String resetPassword(String id) {
        // 生成新密码
        String newPassword = UUID.randomUUID().toString().substring(0, 8);
        SysUser user = new SysUser();
        user.setId(id);
        user.setPassword(passwordEncoder.encode(newPassword));
        boolean result = updateById(user);
        if (result) {
            // The row is read again after the update because the entity built above carries only
            // id and password, not the username needed for the key.
            redisUtils.delete("sys:user:" + getById(id).getUsername());
            return newPassword;
        }
        return null;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateLoginInfo(String id, String ip) {
        SysUser user = new SysUser();
        user.setId(id);
        // LocalDateTime.now() uses the server's default time zone.
        user.setLastLoginTime(LocalDateTime.now());
        user.setLastLoginIp(ip);
        boolean result = updateById(user);
        if (result) {
            redisUtils.delete("sys:user:" + getById(id).getUsername());
        }
        return result;
    }

    @Override
    @RedisCache(key = "'user:info:' + #p0")
    public UserInfoResponseDTO getUserInfo(String userId) {
        log.debug("【getUserInfo】开始获取用户信息，userId={}", userId);
        SysUser user = getById(userId);
        if (user == null) {
            log.warn("【getUserInfo】用户不存在，userId={}", userId);
            throw new BusinessException(400L, "用户不存在");
        }
        log.debug("【getUserInfo】获取到用户基本信息，userId={}, username={}", userId, user.getUsername());

        List<SysRole> roles = roleService.getRolesByUserId(userId);
        log.debug("【getUserInfo】获取到用户角色，userId={}, roles={}", userId, roles);
        List<SysPermission> permissions = permissionService.getPermissionsByUserId(userId);
        log.debug("【getUserInfo】获取到用户权限，userId={}, permissions={}", userId, permissions);

        // 手动构建用户菜单树
        List<MenuResponseDTO> menus = buildUserMenus(permissions);
        log.debug("【getUserInfo】构建用户菜单完成，userId={}, menus={}", userId, menus);

        UserInfoResponseDTO userInfo = new UserInfoResponseDTO();
        // Spring's copyProperties copies properties whose names and types match. userId is then
        // set explicitly so the response always carries it.
        BeanUtils.copyProperties(user, userInfo);
        userInfo.setUserId(user.getUserId());
        userInfo.setRoles(roles.stream().map(SysRole::getRoleCode).collect(Collectors.toList()));
        userInfo.setPermissions(permissions.stream().map(SysPermission::getPermissionCode).collect(Collectors.toList()));
        userInfo.setMenus(menus);
        log.debug("【getUserInfo】用户信息获取完成，userId={}, userInfo={}", userId, userInfo);
        return userInfo;
    }

    // 手动构建用户菜单树
    private List<MenuResponseDTO> buildUserMenus(List<SysPermission> permissions) {
        // 业务含义：拼接用户菜单信息给前端，方便前端按钮与权限控制以及页面展示
        List<SysPermission> menuPermissions = permissions.stream()
                .filter(p -> p.getPermissionType() != null && p.getPermissionType() <= 2)
                .collect(Collectors.toList());

        List<MenuResponseDTO> menuList = menuPermissions.stream().map(p -> {
            MenuResponseDTO menu = new MenuResponseDTO();
            menu.setId(p.getId());
            menu.setParentId(p.getParentId());
            menu.setName(p.getPermissionName());
            menu.setCode(p.getPermissionCode());
            menu.setPath(p.getPath());
            menu.setIcon(p.getIcon());
            menu.setType(p.getPermissionType());
            menu.setSort(p.getSort());
            return menu;
        }).collect(Collectors.toList());

        List<MenuResponseDTO> rootMenus = menuList.stream()
                .filter(m -> m.getParentId() == null || "0".equals(m.getParentId()))
                .collect(Collectors.toList());

        rootMenus.forEach(menu -> buildMenuTree(menu, menuList));
        return rootMenus;
    }

    // 递归构建菜单树：父ID等于当前菜单ID的菜单作为其子菜单，无子菜单时children为空列表
    private void buildMenuTree(MenuResponseDTO parent, List<MenuResponseDTO> allMenus) {
        List<MenuResponseDTO> children = allMenus.stream()
                .filter(m -> parent.getId().equals(m.getParentId()))
                .collect(Collectors.toList());
        if (!children.isEmpty()) {
            parent.setChildren(children);
            children.forEach(child -> buildMenuTree(child, allMenus));// 递归调用，寻找该菜单的所属子菜单并添加到父菜单的children中
        } else {
            parent.setChildren(new ArrayList<>());
        }
    }

    /**
     * Replaces the whole role set: every existing link is deleted, then one row is inserted per
     * given id, with duplicate ids inserted twice. A null or empty list leaves the user without
     * roles, which makes login refuse them. The delete and the inserts commit or roll back
     * together.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void assignRoles(String userId, List<String> roleIds) {
        // 删除原有角色关联
        LambdaQueryWrapper<SysUserRole> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysUserRole::getUserId, userId);
        sysUserRoleMapper.delete(wrapper);
        // 新增角色关联
        if (roleIds != null && !roleIds.isEmpty()) {
            List<SysUserRole> userRoles = roleIds.stream().map(roleId -> {
                SysUserRole ur = new SysUserRole();
                ur.setUserId(userId);
                ur.setRoleId(roleId);
                return ur;
            }).collect(Collectors.toList());
            for (SysUserRole userRole : userRoles) {
                sysUserRoleMapper.insert(userRole);
            }
        }
        // 清除用户缓存
        cacheCleanUtils.clearUserCache(userId);
    }
    
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteUser(String userId) {
        // 调用基类的removeById方法删除用户
        boolean result = this.removeById(userId);
        // The cache is cleared only when removeById reports that a row was affected.
        if (result) {
            // 清除用户相关缓存
            cacheCleanUtils.clearUserCache(userId);
        }
        return result;
    }
}
