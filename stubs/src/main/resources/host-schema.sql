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

-- Attendance items and quota variable conditions (names that quota qualification conditions show).
CREATE TABLE IF NOT EXISTS t_wtbd_attitem (fid BIGINT PRIMARY KEY, fname VARCHAR(200) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtbd_qtvarcondition (fid BIGINT PRIMARY KEY, fname VARCHAR(200) DEFAULT ' ');
-- Coordination (HR changes to attendance): users, the coordination app's message actions and logs (msgcontent: base64
-- of a serialized map naming the change record), and the HR change records with their changed rows (entity, change type, boid).
CREATE TABLE IF NOT EXISTS t_bos_user (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtis_msgaction (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtis_coordinationlog (fid BIGINT PRIMARY KEY, fname VARCHAR(200) DEFAULT ' ', fcreatorid BIGINT DEFAULT 0,
    fcreatetime TIMESTAMP, fmodifierid BIGINT DEFAULT 0, fmodifytime TIMESTAMP, fmsgactionid BIGINT DEFAULT 0, forgid BIGINT DEFAULT 0,
    fmsgcontent VARCHAR(4000) DEFAULT ' ', fmsgsubno VARCHAR(100) DEFAULT ' ', ftaskstatus VARCHAR(1) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_hpfs_chgrecord (fid BIGINT PRIMARY KEY, feffecttime TIMESTAMP);
CREATE TABLE IF NOT EXISTS t_hpfs_chgrecordentry (fentryid BIGINT PRIMARY KEY, fid BIGINT DEFAULT 0,
    fentity VARCHAR(100) DEFAULT ' ', fchgtype VARCHAR(100) DEFAULT ' ', fboid BIGINT DEFAULT 0);
-- HR core: onboarding (hrpi_saveemployee, saved by MakePersonTool) and what it makes: employee, employment, post record.
CREATE TABLE IF NOT EXISTS t_hrpi_saveemployee (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fempnumber VARCHAR(100) DEFAULT ' ', fphone VARCHAR(50) DEFAULT ' ', fcertificatenumber VARCHAR(50) DEFAULT ' ',
    fgenderid BIGINT DEFAULT 0, fnationalityid BIGINT DEFAULT 0, fbirthday DATE, fstartdate DATE, fpositionid BIGINT DEFAULT 0,
    fjobid BIGINT DEFAULT 0, flaborreltypeid BIGINT DEFAULT 0, flaborrelstatusid BIGINT DEFAULT 0, fpostypeid BIGINT DEFAULT 0,
    fposstatusid BIGINT DEFAULT 0, fvariationtypeid BIGINT DEFAULT 0, fisprimary INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_hrpi_employee (fid BIGINT PRIMARY KEY, fempnumber VARCHAR(100) DEFAULT ' ', fpersonid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_hrpi_depemp (fid BIGINT PRIMARY KEY, fpersonid BIGINT DEFAULT 0, femployeeid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_hrpi_empposorgrel (fid BIGINT PRIMARY KEY, fpersonid BIGINT DEFAULT 0, femployeeid BIGINT DEFAULT 0,
    fdepempid BIGINT DEFAULT 0, fpositionid BIGINT DEFAULT 0, fjobid BIGINT DEFAULT 0, fstartdate DATE);
-- HR base data that a new employee names (number, name, enable flag), and the affair actions (1010_S: onboarding).
CREATE TABLE IF NOT EXISTS t_hbss_sex (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ', fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_hbpm_positionhr (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ', fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_hbjm_jobhr (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ', fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_hbss_laborreltype (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ', fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_hbss_laborrelstatus (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ', fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_hbss_postype (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ', fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_hbss_poststate (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ', fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_hbss_affgeneraltype (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ', fenable VARCHAR(1) DEFAULT '1');
CREATE TABLE IF NOT EXISTS t_hpbs_affairaction (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', faffgeneraltypeid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_hpbs_affairpostentry (fentryid BIGINT PRIMARY KEY, fid BIGINT DEFAULT 0, fnewpostypeid BIGINT DEFAULT 0,
    fnewpoststateid BIGINT DEFAULT 0, fmainpostnop VARCHAR(10) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_hpbs_affairlaborentry (fentryid BIGINT PRIMARY KEY, fid BIGINT DEFAULT 0, flaborrelntypeid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_hpbs_laborrelnstate (fentryid BIGINT PRIMARY KEY, fid BIGINT DEFAULT 0, ffbasedataidid BIGINT DEFAULT 0);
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
