-- The app's preset jobs and schedules (the upgrade tasks' one-off runs, and the schedules that upgrades enable).
INSERT INTO t_sch_job (fid, fname) VALUES
    ('3M6H20S7TF/S', 'kd.wtc.wtp.mservice.upgrade.AttFileScheduleUpgrade'),
    ('44B=8ZTV+L2+', 'kd.wtc.wtp.mservice.upgrade.CoordinationConfUpgrade'),
    ('3DRMMT=MFR2B', 'kd.wtc.wtp.mservice.upgrade.CoorTaskCenterUpgrade'),
    ('3HD1O1D47+W=', 'kd.wtc.wtp.mservice.upgrade.FullSynAttPeriodTimingTask'),
    ('479HMLSGRGP+', 'kd.wtc.wtp.mservice.upgrade.OrgBdDataUpgradeServiceWTPV4'),
    ('3HDI9PX/30RK', 'kd.wtc.wtp.mservice.upgrade.PerAttPeriodBizDataUpgrade'),
    ('3GW03=L5V7FT', 'kd.wtc.wtp.mservice.upgrade.QTDeductRuleUpgrade'),
    ('4647B4=UJ2++', 'kd.wtc.wtp.mservice.upgrade.SWShiftPlanUpgrade');
INSERT INTO t_sch_schedule (fid, fjobid, fstatus) VALUES
    ('3H7YB1O5NEPU', '3M6H20S7TF/S', '0'),
    ('44B=BP9BR3P2', '44B=8ZTV+L2+', '0'),
    ('3DRMQPYXU5G/', '3DRMMT=MFR2B', '0'),
    ('3HD1YBSXR/X7', '3HD1O1D47+W=', '0'),
    ('479HWVVV2WI5', '479HMLSGRGP+', '0'),
    ('3HDIGTJYFQBG', '3HDI9PX/30RK', '0'),
    ('3GW07OO91GRK', '3GW03=L5V7FT', '0'),
    ('4647FND5E9H0', '4647B4=UJ2++', '0'),
    ('3HXVKLQ5XQAP', NULL, '0');
