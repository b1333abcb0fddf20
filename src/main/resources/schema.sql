-- Tables of the entities in bottom/entity (tk.mybatis naming: camelCase -> snake_case).
-- JSON-valued columns (type handlers in mybatis/type) are TEXT.

CREATE TABLE IF NOT EXISTS admin_custom_column (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  main_table TEXT,
  target_table TEXT,
  column_name VARCHAR(255),
  has_show BOOLEAN,
  type VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS admin_img_contrast (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  table_name TEXT,
  source_column TEXT,
  target_column TEXT
);

CREATE TABLE IF NOT EXISTS admin_img_display (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  table_name TEXT,
  target_column TEXT,
  display_mode VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS admin_menu (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  name VARCHAR(255),
  url VARCHAR(255),
  parent_id BIGINT,
  jurisdiction_id BIGINT,
  active BOOLEAN,
  logo TEXT
);

CREATE TABLE IF NOT EXISTS admin_user (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  name VARCHAR(255),
  password VARCHAR(255),
  type VARCHAR(64),
  role_id BIGINT
);

CREATE TABLE IF NOT EXISTS app_version (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  version VARCHAR(255),
  download_address TEXT,
  mandatory_updating BOOLEAN,
  illustrate VARCHAR(255),
  version_number BIGINT,
  client VARCHAR(64),
  app_store_address TEXT
);

CREATE TABLE IF NOT EXISTS authentication (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  role_id BIGINT,
  jurisdiction_id BIGINT
);

CREATE TABLE IF NOT EXISTS backup_bank_card_user (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  bank_id BIGINT,
  user_id BIGINT,
  card_type VARCHAR(64),
  number VARCHAR(255),
  name VARCHAR(255),
  bind_phone VARCHAR(255),
  branch_id BIGINT,
  target_id BIGINT
);

CREATE TABLE IF NOT EXISTS bank (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  name VARCHAR(255),
  mini_logo TEXT,
  logo TEXT,
  compile_logo TEXT,
  color VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS bank_branch (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  name VARCHAR(255),
  address VARCHAR(255),
  region_id INT,
  contact_number VARCHAR(255),
  bank_id BIGINT,
  status VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS bank_card_user (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  bank_id BIGINT,
  user_id BIGINT,
  card_type VARCHAR(64),
  number VARCHAR(255),
  name VARCHAR(255),
  bind_phone VARCHAR(255),
  branch_id BIGINT
);

CREATE TABLE IF NOT EXISTS base_user (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME
);

CREATE TABLE IF NOT EXISTS condition_between (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  name VARCHAR(255),
  po_class TEXT
);

CREATE TABLE IF NOT EXISTS credit_card_certification (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  user_id BIGINT,
  status VARCHAR(64),
  remarks VARCHAR(255),
  card BIGINT
);

CREATE TABLE IF NOT EXISTS crud_jurisdiction (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  entity TEXT,
  type VARCHAR(64),
  ruler_id BIGINT
);

CREATE TABLE IF NOT EXISTS district (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  city_code INT,
  ad_code INT,
  name VARCHAR(255),
  center_lat FLOAT,
  center_lng FLOAT,
  level VARCHAR(64),
  parent_id BIGINT
);

CREATE TABLE IF NOT EXISTS express (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  name VARCHAR(255),
  code VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS global_config (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  name VARCHAR(64),
  value VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS global_resource (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  name VARCHAR(255),
  address TEXT,
  file_type VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS jurisdiction (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  introduce VARCHAR(255),
  fix_id BIGINT,
  cancel BOOLEAN,
  request_type VARCHAR(64),
  logo VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS jurisdiction_uri (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  uri VARCHAR(255),
  jurisdiction_id BIGINT,
  UNIQUE KEY jurisdiction_uri_once (jurisdiction_id, uri)
);

CREATE TABLE IF NOT EXISTS menu (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  content TEXT
);

CREATE TABLE IF NOT EXISTS region_city (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  code INT,
  name VARCHAR(255),
  country_code INT,
  level VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS region_county (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  code INT,
  name VARCHAR(255),
  province_code INT
);

CREATE TABLE IF NOT EXISTS region_province (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  code INT,
  name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS role (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS token (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  app_id VARCHAR(255),
  access_token VARCHAR(255),
  ticket VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS user_capital (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  user_id BIGINT,
  cash_equivalent FLOAT
);

CREATE TABLE IF NOT EXISTS user_capital_stream (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  fina_price FLOAT,
  user_id BIGINT,
  amount FLOAT,
  deal_type VARCHAR(64),
  pay_type VARCHAR(64),
  status VARCHAR(64),
  card_id BIGINT,
  official_partner_order VARCHAR(255),
  order_number VARCHAR(255),
  refund_amount FLOAT,
  backup_user_id BIGINT,
  backup_card_id BIGINT
);

CREATE TABLE IF NOT EXISTS user_invitation (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  invitation_user_id BIGINT,
  registrant_user_id BIGINT,
  get_money FLOAT
);

CREATE TABLE IF NOT EXISTS user_invitation_money_cumulative (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  user_id BIGINT,
  cycle VARCHAR(64),
  sum INT,
  get_money FLOAT,
  satisfy_sum INT
);

CREATE TABLE IF NOT EXISTS user_invitation_register (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  user_id BIGINT,
  qr_code_image MEDIUMTEXT,
  code VARCHAR(255),
  domain VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS user_push (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  client_id VARCHAR(255),
  user_id BIGINT,
  device_token VARCHAR(255),
  pass VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS user_we_chat (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  gmt_datetime DATETIME,
  upt_datetime DATETIME,
  user_id BIGINT,
  open_id VARCHAR(255),
  source INT
);

-- WeChat: WeiXinToken only updates the token row of its app id (wechat.app.id), so that row is seeded
INSERT INTO token (gmt_datetime, app_id) SELECT NOW(), 'wx4f1c8a2e6b3d9057' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM token WHERE app_id = 'wx4f1c8a2e6b3d9057');
