-- Seed for MakeAttFileToolsApi (makeattfile-request.json): the plans and organisations it names, the HR base data of a new
-- employee (one enabled row each; LS00 is the first by number, the action names LS01) and the onboarding affair action 1010_S.
MERGE INTO t_wtbd_workschedule (fid, fnumber) VALUES (11, 'WS01');
MERGE INTO t_wtp_attperiod (fid, fnumber) VALUES (12, 'AP01');
MERGE INTO t_wtp_vacationplan (fid, fnumber) VALUES (13, 'VP01');
MERGE INTO t_wtp_taplan (fid, fnumber) VALUES (14, 'TP01');
MERGE INTO t_wtp_otplan (fid, fnumber) VALUES (15, 'OT01');
MERGE INTO t_wtp_exscheme (fid, fnumber) VALUES (16, 'EX01');
MERGE INTO t_wtp_suppleplan (fid, fnumber) VALUES (17, 'SP01');
MERGE INTO t_wtp_incdecplan (fid, fnumber) VALUES (18, 'ID01');
MERGE INTO t_wtp_timeresolve (fid, fnumber) VALUES (19, 'TR01');
MERGE INTO t_bos_org (fid, fnumber) VALUES (20, 'ORG01');
MERGE INTO t_haos_adminorghr (fid, fnumber) VALUES (21, 'AO01'), (22, 'AO02');
MERGE INTO t_bd_country (fid, fnumber) VALUES (23, 'CN');
MERGE INTO t_hbss_depcytype (fid, fnumber) VALUES (24, 'DT01');
MERGE INTO t_inte_timezone (fid, fnumber) VALUES (25, 'TZ01');
MERGE INTO t_hbss_sex (fid, fnumber) VALUES (31, '1');
MERGE INTO t_hbpm_positionhr (fid, fnumber) VALUES (32, 'POS01');
MERGE INTO t_hbjm_jobhr (fid, fnumber) VALUES (33, 'JOB01');
MERGE INTO t_hbss_laborreltype (fid, fnumber) VALUES (34, 'LT01');
MERGE INTO t_hbss_laborrelstatus (fid, fnumber) VALUES (35, 'LS01'), (39, 'LS00');
MERGE INTO t_hbss_postype (fid, fnumber) VALUES (36, 'PT01');
MERGE INTO t_hbss_poststate (fid, fnumber) VALUES (37, 'PS01');
MERGE INTO t_hbss_affgeneraltype (fid, fnumber) VALUES (38, 'AG01');
MERGE INTO t_hpbs_affairaction (fid, fnumber, faffgeneraltypeid) VALUES (41, '1010_S', 38);
MERGE INTO t_hpbs_affairpostentry (fentryid, fid, fnewpostypeid, fnewpoststateid, fmainpostnop) VALUES (42, 41, 36, 37, '03');
MERGE INTO t_hpbs_affairlaborentry (fentryid, fid, flaborrelntypeid) VALUES (43, 41, 34);
MERGE INTO t_hpbs_laborrelnstate (fentryid, fid, ffbasedataidid) VALUES (44, 43, 35);
