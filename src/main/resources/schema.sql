-- 建表（启动时执行，已存在则跳过）；flag 0 表示未删除

CREATE TABLE IF NOT EXISTS sys_user (
    id VARCHAR(64) PRIMARY KEY,
    username VARCHAR(64) NOT NULL,
    password VARCHAR(100),
    real_name VARCHAR(64),
    status INT,
    last_login_time DATETIME,
    last_login_ip VARCHAR(64),
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS sys_role (
    id VARCHAR(64) PRIMARY KEY,
    role_name VARCHAR(64),
    role_code VARCHAR(64),
    login_type INT,
    status INT NOT NULL DEFAULT 1,
    sort INT,
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS sys_permission (
    id VARCHAR(64) PRIMARY KEY,
    parent_id VARCHAR(64),
    permission_name VARCHAR(64),
    permission_code VARCHAR(128),
    permission_type INT,
    path VARCHAR(255),
    icon VARCHAR(64),
    sort INT,
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS sys_user_role (
    user_id VARCHAR(64) NOT NULL,
    role_id VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS sys_role_permission (
    role_id VARCHAR(64) NOT NULL,
    permission_id VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS sys_param (
    id VARCHAR(64) PRIMARY KEY,
    param_type VARCHAR(64),
    param_name VARCHAR(128),
    param_value VARCHAR(255),
    data_type VARCHAR(32),
    sort_order INT,
    status INT,
    remark VARCHAR(255),
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS sys_param_type (
    id VARCHAR(64) PRIMARY KEY,
    type_name VARCHAR(64),
    sort_order INT,
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS talent_info (
    id VARCHAR(64) PRIMARY KEY,
    name VARCHAR(64),
    unit_id VARCHAR(64),
    title VARCHAR(64),
    classify_grade VARCHAR(64),
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS employment_unit (
    id VARCHAR(64) PRIMARY KEY,
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS research_project (
    id VARCHAR(64) PRIMARY KEY,
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS resume (
    id VARCHAR(64) PRIMARY KEY,
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS review_experience (
    id VARCHAR(64) PRIMARY KEY,
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS academic_award (
    id VARCHAR(64) PRIMARY KEY,
    talent_id VARCHAR(64),
    award_name VARCHAR(255),
    award_level VARCHAR(64),
    award_time DATE,
    awarding_agency VARCHAR(255),
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS enterprise_info (
    id VARCHAR(64) PRIMARY KEY,
    taxpayer_id VARCHAR(64),
    company_name VARCHAR(255),
    company_type VARCHAR(64),
    is_high_tech_certified INT,
    qualification_certificate VARCHAR(255),
    company_status VARCHAR(64),
    talent_id VARCHAR(64),
    registered_capital VARCHAR(64),
    company_address VARCHAR(255),
    province VARCHAR(64),
    city VARCHAR(64),
    district VARCHAR(64),
    industry VARCHAR(64),
    establishment_date DATE,
    employee_count INT,
    website VARCHAR(255),
    business_scope TEXT,
    contact_phone VARCHAR(32),
    contact_email VARCHAR(128),
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS honorary_title (
    id VARCHAR(64) PRIMARY KEY,
    talent_id VARCHAR(64),
    honor_title VARCHAR(255),
    award_time DATE,
    awarding_agency VARCHAR(255),
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS papers_and_monographs (
    id VARCHAR(64) PRIMARY KEY,
    talent_id VARCHAR(64),
    title VARCHAR(255),
    publication_time DATETIME,
    journal_name VARCHAR(255),
    volume_number VARCHAR(32),
    issue_number VARCHAR(32),
    page_range VARCHAR(32),
    doi VARCHAR(128),
    work_type VARCHAR(32),
    status INT,
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS patent (
    id VARCHAR(64) PRIMARY KEY,
    talent_id VARCHAR(64),
    patent_name VARCHAR(255),
    patent_number VARCHAR(64),
    application_time DATE,
    authorization_time DATE,
    status VARCHAR(32),
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS project_initiation (
    id VARCHAR(64) PRIMARY KEY,
    project_proposal_number VARCHAR(64),
    project_name VARCHAR(255),
    project_from VARCHAR(255),
    project_type VARCHAR(64),
    funding_from VARCHAR(255),
    undertaking_unit_id VARCHAR(64),
    project_account DECIMAL(18, 2),
    start_time DATE,
    end_time DATE,
    project_status VARCHAR(32),
    status INT,
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS tech_report (
    id VARCHAR(64) PRIMARY KEY,
    project_id VARCHAR(64),
    report_name_cn VARCHAR(255),
    report_name VARCHAR(255),
    author_cn VARCHAR(255),
    author_en VARCHAR(255),
    workplace_cn VARCHAR(255),
    workplace_en VARCHAR(255),
    keyword_cn VARCHAR(255),
    keyword_en VARCHAR(255),
    summary_cn TEXT,
    summary_en TEXT,
    writing_time DATETIME,
    institution VARCHAR(255),
    report_type VARCHAR(64),
    channel VARCHAR(64),
    is_public VARCHAR(8),
    status VARCHAR(32),
    report_path VARCHAR(255),
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS work_domain (
    id VARCHAR(64) PRIMARY KEY,
    talent_id VARCHAR(64),
    discipline_domain VARCHAR(255),
    industry_domain VARCHAR(255),
    flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS papers_and_monographs_talent (
    talent_id VARCHAR(64) NOT NULL,
    papers_and_monographs_id VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS patent_talent (
    talent_id VARCHAR(64) NOT NULL,
    patent_id VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS research_project_talent (
    project_id VARCHAR(64) NOT NULL,
    talent_id VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS talent_project_initiation (
    talent_id VARCHAR(64) NOT NULL,
    project_initiation_id VARCHAR(64) NOT NULL,
    is_principal TINYINT(1)
);

CREATE TABLE IF NOT EXISTS talent_report (
    talent_id VARCHAR(64) NOT NULL,
    report_id VARCHAR(64) NOT NULL
);
