-- Schema of the console database, applied at the first connection.
CREATE TABLE IF NOT EXISTS users (
  username VARCHAR(64) PRIMARY KEY,
  password VARCHAR(64) NOT NULL
);
CREATE TABLE IF NOT EXISTS user_permissions (
  username VARCHAR(64) NOT NULL,
  feature_key VARCHAR(64) NOT NULL,
  permission VARCHAR(16) NOT NULL,
  PRIMARY KEY (username, feature_key)
);
-- the account of a new install
MERGE INTO users KEY (username) VALUES ('admin', 'admin');
MERGE INTO user_permissions KEY (username, feature_key) VALUES
  ('admin', 'menu_managed_systems', 'edit'), ('admin', 'menu_datacenter_mgmt', 'edit'),
  ('admin', 'menu_event_log', 'edit'), ('admin', 'menu_central_alt', 'edit'),
  ('admin', 'sys_raid_controller', 'edit'), ('admin', 'rem_power_ctrl', 'edit'),
  ('admin', 'rem_wol', 'edit'), ('admin', 'rem_remote_console', 'edit'),
  ('admin', 'rem_ipmi', 'edit'), ('admin', 'rem_amt', 'edit'), ('admin', 'rem_dash', 'edit');

CREATE TABLE IF NOT EXISTS managed_systems (
  guid VARCHAR(64) PRIMARY KEY,
  ip_address VARCHAR(40) NOT NULL,
  system_name VARCHAR(128) NOT NULL,
  system_os VARCHAR(128) NOT NULL,
  location VARCHAR(128) NOT NULL,
  sys_function VARCHAR(128) NOT NULL,
  system_type VARCHAR(16) NOT NULL,
  system_status INT NOT NULL,
  subsystem_status INT NOT NULL,
  serverboard_status INT NOT NULL,
  network_status INT NOT NULL,
  storage_status INT NOT NULL,
  software_status INT NOT NULL,
  wol_mac VARCHAR(12),
  wol_ip VARCHAR(40),
  subnet_mask VARCHAR(40),
  supports_dash BOOLEAN DEFAULT FALSE NOT NULL,
  supports_real_dash BOOLEAN DEFAULT FALSE NOT NULL,
  bmc JAVA_OBJECT,
  amt_firmware JAVA_OBJECT
);

-- inventory the agents report of each managed system (event log search, filter 2), by the form's attribute number:
-- 4 application, 5 logical disk (number: free MB), 6 asset number, 7 owner, 8 machine model, 9 system board model,
-- 10 physical disk model, 11 physical memory (number: MB), 12 processor model (number: MHz)
CREATE TABLE IF NOT EXISTS system_inventory (
  guid VARCHAR(64) NOT NULL,
  attribute INT NOT NULL,
  text VARCHAR(128) NOT NULL,
  number BIGINT
);

-- events the SMC service records; category: 1 PET, 2 hardware, 3 network, 4 storage,
-- 5 performance, 6 asset, 7 server absent, 8 operator, 9 logical-disk utilisation, 12 software
CREATE TABLE IF NOT EXISTS events (
  event_id INT AUTO_INCREMENT PRIMARY KEY,
  event_date TIMESTAMP NOT NULL,
  category INT NOT NULL,
  subtype INT NOT NULL,
  resource_type INT NOT NULL,
  guid VARCHAR(64),
  ip_address VARCHAR(40),
  host_name VARCHAR(128),
  description VARCHAR(1024) NOT NULL
);
-- processes recorded with a performance event
CREATE TABLE IF NOT EXISTS event_processes (
  event_id INT NOT NULL,
  process_name VARCHAR(128) NOT NULL,
  cpu_usage INT NOT NULL,
  mem_usage INT NOT NULL
);

-- IPMI Node Manager power policies of the managed systems; the enum columns hold the strings of
-- IpmiNodeManagerPolicy.getDbString (SYSTEM, CPU, MEMORY / POWER, THERMAL / NONE, ... / ALWAYS, SCHEDULE)
CREATE TABLE IF NOT EXISTS node_manager_policies (
  policy_id INT AUTO_INCREMENT PRIMARY KEY,
  guid VARCHAR(64) NOT NULL,
  name VARCHAR(128) NOT NULL,
  limit_domain VARCHAR(16) NOT NULL,
  policy_type VARCHAR(16) NOT NULL,
  limit_value INT NOT NULL,
  trigger_value INT,
  sensor_operator VARCHAR(32) NOT NULL,
  sensor_id INT,
  sensor_value REAL,
  enforce_config VARCHAR(16) NOT NULL,
  start_hour INT NOT NULL,
  start_minute INT NOT NULL,
  end_hour INT NOT NULL,
  end_minute INT NOT NULL,
  enforce_days INT NOT NULL
);

-- DASH connection settings of each managed system (DASH page)
CREATE TABLE IF NOT EXISTS dash_settings (
  guid VARCHAR(64) PRIMARY KEY,
  ip_address VARCHAR(40),
  username VARCHAR(64),
  password VARCHAR(64),
  port VARCHAR(8),
  scheme VARCHAR(8)
);

-- AMT KVM settings saved on the AMT page, per managed system
CREATE TABLE IF NOT EXISTS amt_kvm (
  guid VARCHAR(64) PRIMARY KEY,
  password VARCHAR(64),
  monitor INT NOT NULL,
  opt_in_enabled INT NOT NULL,
  opt_in_timeout INT NOT NULL,
  connection_timeout INT NOT NULL
);
