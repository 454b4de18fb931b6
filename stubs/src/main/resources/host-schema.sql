-- Stand-in schema of the platform's and other apps' tables that this module's jobs read or write.
CREATE SEQUENCE IF NOT EXISTS t_global_id START WITH 1000000000000;

-- Scheduler
CREATE TABLE IF NOT EXISTS t_sch_job (fid VARCHAR(36) PRIMARY KEY, fname VARCHAR(200) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_sch_schedule (fid VARCHAR(36) PRIMARY KEY, fjobid VARCHAR(36), fstatus VARCHAR(1) DEFAULT '0');

-- Organisations
CREATE TABLE IF NOT EXISTS t_bos_org (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fparentid BIGINT DEFAULT 0, fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_haos_adminorghr (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1');

-- HR core: persons
CREATE TABLE IF NOT EXISTS t_hrpi_person (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fpersonindexid BIGINT DEFAULT 0);

-- Base data of other apps that attendance files name: number, name, enable flag.
CREATE TABLE IF NOT EXISTS t_wtbd_workschedule (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_bd_country (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_hbss_depcytype (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_inte_timezone (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1');

-- Daily records, daily totals and settlement infos (and their history twins) that name person attendance periods:
-- attperattperiodid / perattperiod hold the period's key, attperattperiodpk its row id.
CREATE TABLE IF NOT EXISTS t_wtdtd_attrecordbase (fid BIGINT PRIMARY KEY, fattfileid BIGINT DEFAULT 0, fattfilevidid BIGINT DEFAULT 0, fpersonid BIGINT DEFAULT 0,
    fattperattperiodid VARCHAR(100) DEFAULT ' ', fperattperiodidid BIGINT DEFAULT 0, fattperattperiodpk BIGINT DEFAULT 0, fowndate DATE);
CREATE TABLE IF NOT EXISTS t_wtdtd_attrecordbasehis (fid BIGINT PRIMARY KEY, fattfileid BIGINT DEFAULT 0, fattfilevidid BIGINT DEFAULT 0, fpersonid BIGINT DEFAULT 0,
    fattperattperiodid VARCHAR(100) DEFAULT ' ', fperattperiodidid BIGINT DEFAULT 0, fattperattperiodpk BIGINT DEFAULT 0, fowndate DATE);
CREATE TABLE IF NOT EXISTS t_wtctd_atttotalbase (fid BIGINT PRIMARY KEY, fattfileidid BIGINT DEFAULT 0, fattfilevidid BIGINT DEFAULT 0, fpersonid BIGINT DEFAULT 0,
    fattperattperiodid VARCHAR(100) DEFAULT ' ', fperattperiodidid BIGINT DEFAULT 0, fattperattperiodpk BIGINT DEFAULT 0, fperperiodbegindate DATE);
CREATE TABLE IF NOT EXISTS t_wtctd_atttotalbasehis (fid BIGINT PRIMARY KEY, fattfileidid BIGINT DEFAULT 0, fattfilevidid BIGINT DEFAULT 0, fpersonid BIGINT DEFAULT 0,
    fattperattperiodid VARCHAR(100) DEFAULT ' ', fperattperiodidid BIGINT DEFAULT 0, fattperattperiodpk BIGINT DEFAULT 0, fperperiodbegindate DATE);
CREATE TABLE IF NOT EXISTS t_wtte_settleinfo (fid BIGINT PRIMARY KEY, fperattperiod VARCHAR(100) DEFAULT ' ', fattfileid BIGINT DEFAULT 0,
    fattperiodid BIGINT DEFAULT 0, fattperattperiodpk BIGINT DEFAULT 0, fcreatetime TIMESTAMP);
CREATE TABLE IF NOT EXISTS t_wtte_settleinfohis (fid BIGINT PRIMARY KEY, fperattperiod VARCHAR(100) DEFAULT ' ', fattfileid BIGINT DEFAULT 0,
    fattperiodid BIGINT DEFAULT 0, fattperattperiodpk BIGINT DEFAULT 0, fcreatetime TIMESTAMP);
