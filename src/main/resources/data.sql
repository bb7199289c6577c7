-- 基础角色：USER（新用户默认角色）与SUPER_ADMIN，启用且未删除，任意端可登录
INSERT IGNORE INTO sys_role (id, role_name, role_code, login_type, status, sort) VALUES
    ('1', '超级管理员', 'SUPER_ADMIN', 2, 1, 1),
    ('2', '普通用户', 'USER', 2, 1, 2);
