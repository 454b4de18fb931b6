/*
 * Exposes a test endpoint that runs an attendance-file query through the file query service, times
 * it, and reports the elapsed seconds and the number of rows found. The request object is copied
 * field by field into an AttFileQueryParam, and unset fields are skipped so the query defaults
 * stay in force. An optional limit loads person ids and business ids from the attendance-file base
 * entity to narrow the query to a bounded set. After the query, a shared cache entry of period
 * task details is emptied.
 */
package kd.wtc.wtp.mservice.mockfile;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.web.WTCAttFileService;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.business.web.file.IAttFileQueryService;
import kd.wtc.wtbs.common.enums.file.AttStatusEnum;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;
import kd.wtc.wtbs.common.util.WTCCacheUtils;
import kd.wtc.wtbs.common.util.third.collect.Maps;
import kd.wtc.wtbs.common.util.third.util.StringUtils;

@ApiController(value = "AttFileApi", desc = "考勤档案微服务API测试")
@ApiMapping(value = "/attFileApi")
public class AttFileApi implements Serializable {

    private static final Log log = LogFactory.getLog(AttFileApi.class);


    /**
     * Shared across calls. It reads the attendance-file base entity when building the person and
     * business id limits.
     */
    private final static HRBaseServiceHelper helper = new  HRBaseServiceHelper("wtp_attfilebase");

    /**
     * Runs synchronously. Only the timing and the count are returned, not the queried rows
     * themselves.
     */
    @ApiPostMapping(value = "attFileApi", desc = "attFileApi")
    public CustomApiResult<Map<String, Object>> doCustomService(@ApiParam("入参") AttFileServiceParam attFileServiceParam) {

        //返回结果
        Map<String, Object> res = Maps.newHashMap();

        //获取档案微服务接口
        IAttFileQueryService attFileQueryService = AttFileQueryServiceImpl.getInstance();

        //获取档案查询参数
        AttFileQueryParam attFileQueryParam = createAttFileQueryParam(attFileServiceParam);

        Long startTime = System.currentTimeMillis();

        log.info("AttFileApi start  queryAttFiles {}",attFileServiceParam);

        List<DynamicObject> attFiles = attFileQueryService.queryAttFiles(attFileQueryParam);

        Long endTime = System.currentTimeMillis();

        // Integer division truncates to whole seconds, so 2500 ms reports 2 and anything under
        // 1000 ms reports 0.
        Long useTime = (endTime - startTime) / 1000;

        log.info("AttFileApi queryAttFiles use time {} s ",useTime);

        CustomApiResult<Map<String, Object>> customApiResult = new CustomApiResult<>();

        res.put("useTime",useTime);

        // On a null or empty result, countSize is left out of the map instead of being set to 0.
        if(!CollectionUtils.isEmpty(attFiles)){
            res.put("countSize",attFiles.size());
        }

        customApiResult.setData(res);

        // 清CACHE
        if (customApiResult != null) {
            // The cached value is parsed as a JSON set of ids, emptied and written back. When
            // nothing parses to a set, the entry is left untouched.
            DistributeSessionlessCache redisCache = WTCCacheUtils.getCache();
            String cacheKey = WTCCacheUtils.getKey("wtp", "wtp_periodtaskdetail");
            String value = (String) redisCache.get(cacheKey);
            Set<Long> set = JSON.parseObject(value, Set.class);
            if (set != null) {
                set.clear();
                redisCache.put(cacheKey,JSON.toJSONString(set));
            }
        }

        return customApiResult;
    }


    /**
     * 档案微服务接口参数封装
     */
    private AttFileQueryParam createAttFileQueryParam(AttFileServiceParam attFileServiceParam){


        //初始化查询参数
        AttFileQueryParam attFileQueryParam;
        // When initial properties are supplied, they seed the query parameter. The setters below
        // then override only the fields the caller filled in.
        if(attFileServiceParam.getInitProperties() != null){
            attFileQueryParam = new AttFileQueryParam(attFileServiceParam.getInitProperties());
        }else {
            attFileQueryParam = new AttFileQueryParam();
        }

        //是否仅该版本
        if(attFileServiceParam.getBeCurrent() != null){
            attFileQueryParam.setBeCurrent(attFileServiceParam.getBeCurrent());
        }

        //是否开启数据层权限
        if(attFileServiceParam.getAuthCheck() != null){
            attFileQueryParam.setAuthCheck(attFileServiceParam.getAuthCheck());
        }

        //考勤档案业务状态 启用/停用
        if(!StringUtils.isEmpty(attFileServiceParam.getAttStatus())){
            // Only an exact match on the normal-status code selects ATT_NORMAL. Any other
            // non-empty code, including an unknown one, becomes ATT_STOP.
            AttStatusEnum attStatusEnum = AttStatusEnum.ATT_NORMAL.getCode().equals(attFileServiceParam.getAttStatus())?AttStatusEnum.ATT_NORMAL : AttStatusEnum.ATT_STOP;
            attFileQueryParam.setAttStatus(attStatusEnum);
        }

        //有效期开始时间
        if(attFileServiceParam.getStartDate() != null){
            attFileQueryParam.setStartDate(attFileServiceParam.getStartDate());
        }

        //有效期结束时间
        if(attFileServiceParam.getEndDate() != null){
            attFileQueryParam.setEndDate(attFileServiceParam.getEndDate());
        }

        //考勤档案ID
        if (attFileServiceParam.getBoId() != null) {
            attFileQueryParam.setBoId(attFileServiceParam.getBoId());
        }

        //考勤人员ID
        if(attFileServiceParam.getAttPersonId() != null){
            attFileQueryParam.setAttPersonId(attFileServiceParam.getAttPersonId());
        }

        //人员组ID
        if(attFileServiceParam.getEmpGroupId() != null){
            attFileQueryParam.setEmpGroupId(attFileServiceParam.getEmpGroupId());
        }

        //任职经历行政组织ID
        if(attFileServiceParam.getEmpPosAdminOrgId() != null){
            attFileQueryParam.setEmpPosAdminOrgId(attFileServiceParam.getEmpPosAdminOrgId());
        }

        //考勤组织ID
        if(attFileServiceParam.getAffiliateAdminOrgId() != null){
            attFileQueryParam.setAffiliateAdminOrgId(attFileServiceParam.getAffiliateAdminOrgId());
        }

        //组织主业务ID
        if(attFileServiceParam.getOrgId() != null){
            attFileQueryParam.setOrgId(attFileServiceParam.getOrgId());
        }

        //属性
        if(!StringUtils.isEmpty(attFileServiceParam.getProperties())){
            attFileQueryParam.setProperties(attFileServiceParam.getProperties());
        }

        //历史状态筛选
        if(attFileServiceParam.getHisStatus() != null){
            attFileQueryParam.setHisStatus(attFileServiceParam.getHisStatus());
        }

        // 只筛选某几万个人的档案
        if (attFileServiceParam.getLimitPersonIds() != null) {
            // Loads the person id and business id of every attendance-file row that matches the
            // status filter. It then keeps at most N*10000 distinct person ids, so a limit of 3
            // keeps up to 30000. Which ids survive depends on the row order of the query.
            QFilter qFilter = WTCAttFileService.getAttFileStatusQFilter(Boolean.TRUE);
            DynamicObject[] dys = helper.query("person.id,boid", new QFilter[]{qFilter});

            // distinct runs before limit so that the cap counts unique persons rather than rows.
            Set<Long> personids = Arrays.stream(dys)
                    .map(t -> t.getLong("person.id"))
                    .distinct()
                    .limit( attFileServiceParam.getLimitPersonIds() * 10000L)
                    .collect(Collectors.toSet());

            attFileQueryParam.setPersonSetIds(personids);
            log.info("AttFileApi query personids size {}", personids.size());

            // The business-id limit is only read inside the person-id branch, so it has no effect
            // unless a person-id limit is also given. It uses the same rows and the same N*10000
            // scaling.
            if (attFileServiceParam.getLimitBoIds() != null) {
                Set<Long> boids =  Arrays.stream(dys)
                        .map(t -> t.getLong("boid"))
                        .distinct()
                        .limit( attFileServiceParam.getLimitBoIds() * 10000L)
                        .collect(Collectors.toSet());
                attFileQueryParam.setSetBoIds(boids);
                log.info("AttFileApi query boids size {}", boids.size());
            }
        }

        return attFileQueryParam;
    }
}
