-- Tables of the interface module (MariaDB / MySQL).
DROP TABLE IF EXISTS els_interface_param;
CREATE TABLE els_interface_param (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    interface_code varchar(100),
    start_time datetime,
    end_time datetime,
    page_no int,
    page_size int,
    ignore_lock int,
    update_strategy varchar(50),
    update_ignore_fields varchar(1000),
    extra_condition varchar(1000),
    search_field varchar(255),
    erp_date_field varchar(100),
    erp_key_field varchar(100),
    srm_key_field varchar(100),
    form_id varchar(100),
    field_keys text,
    convert_config varchar(100),
    handler_bean text,
    fbk1 varchar(255),
    fbk2 varchar(255),
    fbk3 varchar(255),
    fbk4 varchar(255),
    fbk5 varchar(255),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime
);

DROP TABLE IF EXISTS els_interface_convert_config;
CREATE TABLE els_interface_convert_config (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    config_code varchar(100),
    parent varchar(255),
    node_name varchar(255),
    node_value varchar(1000),
    type varchar(20),
    converter varchar(100),
    dict text,
    remark varchar(500),
    fbk1 varchar(255),
    fbk2 varchar(255),
    fbk3 varchar(255),
    fbk4 varchar(255),
    fbk5 varchar(255),
    prefix varchar(255),
    suffix varchar(255),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime
);

DROP TABLE IF EXISTS els_interface_convert_dict;
CREATE TABLE els_interface_convert_dict (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime
);

DROP TABLE IF EXISTS els_audit_his_task;
CREATE TABLE els_audit_his_task (
    table_id varchar(32) NOT NULL PRIMARY KEY,
    business_id varchar(64),
    assignee varchar(100),
    state varchar(50),
    description varchar(255),
    department varchar(100),
    company varchar(100)
);
