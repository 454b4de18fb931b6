/*
 * Upgrade task that cuts the base and rule schedules of attendance files in batches and records
 * each processed file business id as a type "0" row in wtp_attfileupgradelog. process(Map)
 * delegates to upgradeAction, which reads an optional comma-separated "boid" list and a required
 * "batchSize". It drops ids that already have a log row, loads the matching files and hands their
 * distinct business ids to WTCBatchHandleUtils.batchHandleMap with callBatch as the handler. Every
 * batch shares one main id that is generated once per run. Each batch runs inside TX.required and
 * saves its log rows only after the cut, so a failed batch leaves its ids unlogged.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.id.ID;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;
import kd.wtc.wtbs.common.util.WTCBatchHandleUtils;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtbs.common.util.third.collect.Lists;
import kd.wtc.wtbs.common.util.third.collect.Maps;
import kd.wtc.wtp.business.attfile.AttFileHelper;
import kd.wtc.wtp.business.attfile.AttFileServiceImpl;
import kd.wtc.wtp.common.AttFileScheduleUpgradeParam;

/**
 * 按档案切分基础排班和规则排班的升级任务
 */
public class AttFileScheduleUpgrade extends AbstractWtcTaskUpgrade {
	private static final Log LOG = LogFactory.getLog(AttFileScheduleUpgrade.class);
	private static final HRBaseServiceHelper attFileCutSchLogServiceHelper = new HRBaseServiceHelper(
			"wtp_attfileupgradelog");

	@Override
	protected String getJobId() {
		return "3M6H20S7TF/S";
	}

	@Override
	protected String getScheduleId() {
		return "3H7YB1O5NEPU";
	}

	@Override
	protected boolean process() {
		return true;
	}

	@Override
	protected boolean process(Map<String, Object> param) {
		LOG.info("AttFileScheduleUpgrade start process...");
		upgradeAction(param);
		LOG.info("AttFileScheduleUpgrade end ...");
		return true;
	}

	/**
	 * 档案切分排班，根据档案业务主键分批处理<br/>
	 */
	public void upgradeAction(Map<String, Object> param) {
		// A missing or empty "boid" leaves boIdList empty. For example, "101,102" gives [101,
		// 102], and any part that is not a number makes Long.valueOf throw NumberFormatException.
		String boIdStr = (String) param.get("boid");
		List<Long> boIdList = Lists.newArrayListWithExpectedSize(1);
		if (WTCStringUtils.isNotEmpty(boIdStr)) {
			String[] split = WTCStringUtils.split(boIdStr, ",");
			boIdList = Lists.newArrayListWithExpectedSize(split.length);
			for (String s : split) {
				boIdList.add(Long.valueOf(s));
			}
		}
		// "batchSize" must be a numeric string; a missing value makes parseInt throw.
		int batchSize = Integer.parseInt((String) param.get("batchSize"));

		// 查询存已执行排班切分的档案
		DynamicObject[] attFileCutSchLogArr =
				attFileCutSchLogServiceHelper.query("boid", new QFilter[] {
						new QFilter("type", "=", "0") });
		// Business ids of files that have already been cut, taken from the log rows of type "0".
		Set<Long> notInFileBoIdSet =
				Arrays.stream(attFileCutSchLogArr).map(dy -> dy.getLong("boid"))
						.collect(Collectors.toSet());

		// 如果档案已执行排班切分，则可以移除
		if (WTCCollections.isNotEmpty(boIdList)
				&& WTCCollections.isNotEmpty(notInFileBoIdSet)) {
			// Walks backward so that remove(i) by index does not shift elements that have not been
			// visited yet. For example, with [1, 2, 3] and 2 logged, index 1 is removed and the
			// loop goes on at index 0.
			for (int i = boIdList.size() - 1; i >= 0; i--) {
				Long boId = boIdList.get(i);
				if (notInFileBoIdSet.contains(boId)) {
					boIdList.remove(i);
				}
			}
			// Stops when every requested id has already been cut.
			if (WTCCollections.isEmpty(boIdList)) {
				return;
			}
		}

		// 根据档案业务主键查询档案信息
		List<DynamicObject> attFileByFileList = AttFileHelper.getAttFileByFileBoId(
				boIdList == null ? null : new HashSet(boIdList), notInFileBoIdSet, false, "boid", true);
		if (WTCCollections.isEmpty(attFileByFileList)) {
			return;
		}

		// 根据档案业务主键批处理档案
		List<Long> fileBoIdList = attFileByFileList.stream()
				.map(dy -> dy.getLong("boid")).distinct().collect(Collectors.toList());
		AttFileScheduleUpgradeParam attFileScheduleUpgradeParam =
				new AttFileScheduleUpgradeParam();
		// Generated once here, so every batch of this run passes the same main id to
		// cutAllBaseAndRuleSchedule.
		attFileScheduleUpgradeParam.setMainBoId(ID.genLongId());
		attFileScheduleUpgradeParam.setUpdateScheduleEnumSet(null);
		attFileScheduleUpgradeParam.setAttFileByFileList(attFileByFileList);
		Map<Long, Long> returnMap = Maps.newHashMapWithExpectedSize(1);
		WTCBatchHandleUtils.batchHandleMap(returnMap, fileBoIdList, batchSize,
				attFileScheduleUpgradeParam, this::callBatch);
	}

	/***
	 * 批量切分排班，并将切分记录到升级日志 <br/>
	 * 
	 * @param fileBoIdList 档案业务主键集合
	 * @param param 切分排班入参
	 * @return 空
	 */
	private Map<Long, Long> callBatch(List<Long> fileBoIdList,
			AttFileScheduleUpgradeParam param) {
		// 启动事务
		try (TXHandle tx = TX.required()) {
			try {
				// Reloads the files for only this batch's ids.
				List<DynamicObject> attFileByFileList =
						AttFileHelper.getAttFileByFileBoId(new HashSet(fileBoIdList), false);

				// 切分档案的基础排班和规则排班
				AttFileServiceImpl.getInstance().cutAllBaseAndRuleSchedule(attFileByFileList,
						param.getUpdateScheduleEnumSet(), param.getMainBoId(), false);

				// 批量保存完成切分排班的档案业务主键
				DynamicObject[] upgradeLogArr = new DynamicObject[fileBoIdList.size()];
				// Builds one log row per id. The rows are saved in the same transaction as the
				// cut, so a rollback discards both.
				for (int i = 0; i < fileBoIdList.size(); i++) {
					Long boId = fileBoIdList.get(i);
					DynamicObject upgradeLog =
							attFileCutSchLogServiceHelper.generateEmptyDynamicObject();
					upgradeLog.set("boid", boId);
					upgradeLog.set("type", "0");
					upgradeLogArr[i] = upgradeLog;
				}
				attFileCutSchLogServiceHelper.save(upgradeLogArr);
			} catch (Throwable e) {
				// Rolls back this batch's cut and its log rows. The exception is logged and not
				// rethrown, so these ids stay unlogged for a later run.
				tx.markRollback();
				LOG.error("AttFileScheduleUpgrade fail!", e);
				LOG.error("AttFileScheduleUpgrade fail! fileBoIdList = {}", fileBoIdList);
			}
		}
		return null;
	}
}
