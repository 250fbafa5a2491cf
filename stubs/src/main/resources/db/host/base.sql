-- Host-platform stand-in tables: base (attachments, dictionaries, templates), system, org and enterprise.

DROP TABLE IF EXISTS purchase_attachment;
CREATE TABLE purchase_attachment (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    item_number varchar(255),
    business_type varchar(255),
    file_name text,
    file_path text,
    file_size varchar(255),
    file_type varchar(255),
    save_type varchar(255),
    upload_els_account varchar(255),
    upload_sub_account varchar(255),
    upload_time datetime
);

DROP TABLE IF EXISTS sale_attachment;
CREATE TABLE sale_attachment (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    item_number varchar(255),
    business_type varchar(255),
    file_name text,
    file_path text,
    file_size varchar(255),
    file_type varchar(255),
    save_type varchar(255),
    upload_els_account varchar(255),
    upload_sub_account varchar(255),
    upload_time datetime
);

DROP TABLE IF EXISTS els_dict_item;
CREATE TABLE els_dict_item (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    dict_code varchar(255),
    item_value varchar(255),
    item_text varchar(255)
);

DROP TABLE IF EXISTS template_head;
CREATE TABLE template_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    template_number varchar(255),
    template_version int,
    template_name varchar(255),
    business_type varchar(255)
);

DROP TABLE IF EXISTS template_config_head;
CREATE TABLE template_config_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    field_name varchar(255),
    dict_code varchar(255)
);

DROP TABLE IF EXISTS els_sub_account;
CREATE TABLE els_sub_account (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    sub_account varchar(255),
    realname varchar(255),
    work_no varchar(255),
    source_id varchar(255),
    org_code varchar(255),
    company_code varchar(255)
);

DROP TABLE IF EXISTS purchase_organization_info;
CREATE TABLE purchase_organization_info (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    org_category_code varchar(255),
    org_code varchar(255),
    org_name varchar(255),
    source_id varchar(255),
    super_executive_id varchar(255),
    super_business_id varchar(255),
    executive_level varchar(255),
    template_number varchar(255),
    template_name varchar(255),
    template_version int,
    template_account varchar(255)
);

DROP TABLE IF EXISTS els_enterprise_info;
CREATE TABLE els_enterprise_info (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    name varchar(255),
    credit_code varchar(255),
    legal_person_name varchar(255),
    reg_location text
);
