-- A small region data set (real codes; the id of each row is its code), loaded by .ci/services after schema.sql.
INSERT IGNORE INTO region_province (id, code, name) VALUES
  (110000, 110000, '北京市'),
  (330000, 330000, '浙江省'),
  (440000, 440000, '广东省');

-- level '省': a municipality, a city at province level
INSERT IGNORE INTO region_city (id, code, name, country_code, level) VALUES
  (110100, 110100, '北京市', 110000, '省'),
  (330100, 330100, '杭州市', 330000, '市'),
  (440100, 440100, '广州市', 440000, '市'),
  (440300, 440300, '深圳市', 440000, '市');

-- province_code holds the code of the county's city
INSERT IGNORE INTO region_county (id, code, name, province_code) VALUES
  (110101, 110101, '东城区', 110100),
  (110102, 110102, '西城区', 110100),
  (110105, 110105, '朝阳区', 110100),
  (110108, 110108, '海淀区', 110100),
  (330102, 330102, '上城区', 330100),
  (330106, 330106, '西湖区', 330100),
  (440104, 440104, '越秀区', 440100),
  (440106, 440106, '天河区', 440100),
  (440303, 440303, '罗湖区', 440300),
  (440304, 440304, '福田区', 440300),
  (440305, 440305, '南山区', 440300);
