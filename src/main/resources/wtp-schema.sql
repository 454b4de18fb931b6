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
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0, foristatus VARCHAR(1) DEFAULT ' ',
    fmasteridid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_vacationplan (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0, foristatus VARCHAR(1) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtp_taplan (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0, foristatus VARCHAR(1) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtp_otplan (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0, foristatus VARCHAR(1) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtp_exscheme (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0, foristatus VARCHAR(1) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtp_suppleplan (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0, foristatus VARCHAR(1) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtp_incdecplan (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0, foristatus VARCHAR(1) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtp_timeresolve (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0, foristatus VARCHAR(1) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtp_qttype (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fenable VARCHAR(1) DEFAULT '1', fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0, foristatus VARCHAR(1) DEFAULT ' ',
    funit VARCHAR(1) DEFAULT 'D');

-- Base (type 0) and rule (type 1) schedules of attendance persons (scheme: what they apply), date-ranged; attfileboid 0:
-- the person's own rows, else a piece cut for that file's version attfileid by the upgrade run mainboid.
CREATE TABLE IF NOT EXISTS t_wtp_attschedule (fid BIGINT PRIMARY KEY, fattpersonid BIGINT DEFAULT 0, fattfileboid BIGINT DEFAULT 0,
    fattfileid BIGINT DEFAULT 0, ftype VARCHAR(1) DEFAULT ' ', fschemeid BIGINT DEFAULT 0, fstartdate DATE, fenddate DATE,
    fmainboid BIGINT DEFAULT 0);
-- Upgrades: phase entries of accounting plans and their names per locale; quota qualifications and their old fields.
CREATE TABLE IF NOT EXISTS t_wtp_phaseentry (fentryid BIGINT PRIMARY KEY, fid BIGINT DEFAULT 0, fphasename VARCHAR(200) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtp_phaseentry_l (fpkid VARCHAR(36) PRIMARY KEY, fentryid BIGINT DEFAULT 0, flocaleid VARCHAR(10) DEFAULT ' ',
    fphasenamelang VARCHAR(200) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtp_qtqualification (fid BIGINT PRIMARY KEY, finspectrang VARCHAR(1) DEFAULT ' ', fconditionstr VARCHAR(4000) DEFAULT ' ',
    fqualitytype VARCHAR(1) DEFAULT ' ', flimitmethod VARCHAR(1) DEFAULT ' ', flimitquatity DECIMAL(23,10) DEFAULT 0, flimitprecentg DECIMAL(23,10) DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_qtqualificationinf (fid BIGINT PRIMARY KEY, finspectrang VARCHAR(1) DEFAULT ' ', fqualitytype VARCHAR(1) DEFAULT ' ',
    frelation VARCHAR(10) DEFAULT ' ', fvarconditionid BIGINT DEFAULT 0, fattitemid BIGINT DEFAULT 0, fquatity DECIMAL(23,10) DEFAULT 0,
    flimitquatity DECIMAL(23,10) DEFAULT 0, flimitprecentg DECIMAL(23,10) DEFAULT 0, flimitmethod VARCHAR(1) DEFAULT ' ');
-- Coordination settings (with their apply organisations) and the task-center tasks made from coordination logs.
CREATE TABLE IF NOT EXISTS t_wtp_coordinationconf (fid BIGINT PRIMARY KEY, forgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_coordconfapplyorg (fentryid BIGINT PRIMARY KEY, fid BIGINT DEFAULT 0, fseq INT DEFAULT 0, fapplyorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_coordinationtask (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fname VARCHAR(200) DEFAULT ' ',
    fcreatorid BIGINT DEFAULT 0, fcreatetime TIMESTAMP, fmodifierid BIGINT DEFAULT 0, fmodifytime TIMESTAMP,
    fexecutionstatus VARCHAR(1) DEFAULT ' ', fexecutionmode VARCHAR(1) DEFAULT ' ', ftaskstatus VARCHAR(1) DEFAULT ' ', fexecutiondate DATE,
    fcoordinationlogname VARCHAR(200) DEFAULT ' ', fmsgactionname VARCHAR(200) DEFAULT ' ', fcoordinationlogid BIGINT DEFAULT 0, forgid BIGINT DEFAULT 0);
-- Attendance period entries (the period date ranges) and person attendance periods (one a person and period entry, cut to a file version).
CREATE TABLE IF NOT EXISTS t_wtp_attperiodentry (fentryid BIGINT PRIMARY KEY, fid BIGINT DEFAULT 0, fseq INT DEFAULT 0, fbegindate DATE, fenddate DATE);
CREATE TABLE IF NOT EXISTS t_wtp_perattperiod (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100) DEFAULT ' ', fattpersonid BIGINT DEFAULT 0,
    fattfileid BIGINT DEFAULT 0, fattfilevid BIGINT DEFAULT 0, fperiodid BIGINT DEFAULT 0, fperiodentryid BIGINT DEFAULT 0,
    fstartdate DATE, fenddate DATE, ftotaldays INT DEFAULT 0, fbusistatus VARCHAR(1) DEFAULT ' ', flaststorage VARCHAR(1) DEFAULT '0',
    ffirstnotstorage VARCHAR(1) DEFAULT '0', fcreatorid BIGINT DEFAULT 0, fcreatetime TIMESTAMP, fmodifytime TIMESTAMP, fmodifierid BIGINT DEFAULT 0);
-- Base data that the organisation upgrades give a creating and using organisation.
CREATE TABLE IF NOT EXISTS t_wtp_accountplan (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_accountsteps (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_attendconfig (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_attendplan (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_attendrule (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_countset (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_dailydetconfig (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_dailydetsource (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_dailystaconfig (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_dailystasource (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_entextsuppleset (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_exconfig (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_exprocess (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_expushrule (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_exrule (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_incdecconf (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_incdecrule (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_mhsascription (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_mobileconf (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_mobilescheme (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_otbaseset (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_overworkrule (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_perstaconfig (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_perstasource (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_persumconfig (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_persumsource (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_qtcarrydown (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_qtgenconfig (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_qtinconversion (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_qtoverdraw (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_qtrule (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_qtscheme (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_qtturnoverconver (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_qtuseconfig (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_supplerule (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_sutimeset (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_swshiftbaseset (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_swshiftplan (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_swshiftrule (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_timecut (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_tripbaseset (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_tripchangeset (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_tripplan (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_triprule (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_vabaseset (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_vachangeset (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);
CREATE TABLE IF NOT EXISTS t_wtp_varule (fid BIGINT PRIMARY KEY, fcreateorgid BIGINT DEFAULT 0, fuseorgid BIGINT DEFAULT 0);

-- Deduct rules (boid the rule, fid a version in status fstatus) and their order entries.
CREATE TABLE IF NOT EXISTS t_wtp_qtdeducrule (fid BIGINT PRIMARY KEY, fboid BIGINT DEFAULT 0, fstatus VARCHAR(1) DEFAULT ' ');
CREATE TABLE IF NOT EXISTS t_wtp_qtdeducodentry (fentryid BIGINT PRIMARY KEY, fid BIGINT DEFAULT 0, fseq INT DEFAULT 0,
    fsortfield VARCHAR(1) DEFAULT ' ', fsortrule VARCHAR(1) DEFAULT ' ', fentryboid BIGINT DEFAULT 0);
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
