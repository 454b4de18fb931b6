-- The attendance app's own tables (columns that this module's jobs read or write).
CREATE TABLE IF NOT EXISTS t_wtp_attendperson (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fpersonindexid BIGINT DEFAULT 0, fearliestattenddate DATE, flatestattenddate DATE);

-- Attendance file versions: boid is the file, fid a version (bsed..bsled); person is the HR person, attperson the attendance person (same id).
CREATE TABLE IF NOT EXISTS t_wtp_attfilebase (fid BIGINT PRIMARY KEY, fboid BIGINT DEFAULT 0, fnumber VARCHAR(100) DEFAULT ' ',
    fname VARCHAR(200) DEFAULT ' ', fpersonid BIGINT DEFAULT 0, fattpersonid BIGINT DEFAULT 0, fdepempid BIGINT DEFAULT 0,
    fempposorgrelid BIGINT DEFAULT 0, forgid BIGINT DEFAULT 0, fadminorgid BIGINT DEFAULT 0, faffiliateadminorgid BIGINT DEFAULT 0,
    fempgroupid BIGINT DEFAULT 0, fbsed DATE, fbsled DATE, fstartdate DATE, fenddate DATE,
    fiscurrentversion VARCHAR(1) DEFAULT '1', fdatastatus VARCHAR(1) DEFAULT '1', fattstatus VARCHAR(1) DEFAULT '1',
    fmode VARCHAR(1) DEFAULT ' ', fcard VARCHAR(100) DEFAULT ' ', ffiletype VARCHAR(1) DEFAULT ' ',
    fwsid BIGINT DEFAULT 0, fperiodid BIGINT DEFAULT 0, fvpid BIGINT DEFAULT 0, ftpid BIGINT DEFAULT 0, fotpid BIGINT DEFAULT 0,
    fexid BIGINT DEFAULT 0, fadid BIGINT DEFAULT 0, fidpid BIGINT DEFAULT 0, fmhsid BIGINT DEFAULT 0,
    fdependencyid BIGINT DEFAULT 0, fdependencytypeid BIGINT DEFAULT 0, ftzid BIGINT DEFAULT 0);

-- Files done by an upgrade: type 0 schedules cut by file, type 1 person attendance period keys filled.
CREATE TABLE IF NOT EXISTS t_wtp_attfileupgradelog (fid BIGINT PRIMARY KEY, fboid BIGINT DEFAULT 0, ftype VARCHAR(1) DEFAULT ' ');


-- The app's base data that attendance files name (plans, attendance periods) and quota types:
-- number, name, enable flag, creating and using organisation.
CREATE TABLE IF NOT EXISTS t_wtp_attperiod (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_vacationplan (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_taplan (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_otplan (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_exscheme (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_suppleplan (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_incdecplan (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_timeresolve (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_qttype (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0,
    funit VARCHAR(1) DEFAULT 'D');

-- Quota lines (wtp_qtlinedetail) and the attendance file objects they name (wtp_attfilebo: a file's boid as key, from its latest current version).
CREATE TABLE IF NOT EXISTS t_wtp_qtlinedetail (fid BIGINT PRIMARY KEY, fattfileboid BIGINT DEFAULT 0, fattfileidid BIGINT DEFAULT 0,
    fqttypeid BIGINT DEFAULT 0, fgenstartdate DATE, fgenenddate DATE, fusestartdate DATE, fuseenddate DATE,
    fsource VARCHAR(10) DEFAULT ' ', fbusstatus VARCHAR(1) DEFAULT '0', fownvalue DECIMAL(23,10) DEFAULT 0,
    fusablevalue DECIMAL(23,10) DEFAULT 0, ffreezevalue DECIMAL(23,10) DEFAULT 0, fusedvalue DECIMAL(23,10) DEFAULT 0,
    fcanbeodvalue DECIMAL(23,10) DEFAULT 0, fuseodvalue DECIMAL(23,10) DEFAULT 0, fcdedvalue DECIMAL(23,10) DEFAULT 0,
    fpastvalue DECIMAL(23,10) DEFAULT 0, finvalidvalue DECIMAL(23,10) DEFAULT 0, fsettlementvalue DECIMAL(23,10) DEFAULT 0,
    fdepartvalue DECIMAL(23,10) DEFAULT 0);
CREATE VIEW IF NOT EXISTS t_wtp_attfilebo AS SELECT fboid AS fid, fnumber, fattpersonid, forgid, fadminorgid FROM t_wtp_attfilebase a
    WHERE fiscurrentversion = '1' AND NOT EXISTS (SELECT 1 FROM t_wtp_attfilebase b WHERE b.fboid = a.fboid AND b.fiscurrentversion = '1' AND b.fbsed > a.fbsed);
