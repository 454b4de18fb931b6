/*
 * Builds attendance-file records for employment-relation rows and saves them in one batch.
 * checkParams resolves each configured code in the request map to a stored record by number and
 * caches it in idMap. getAttFileDynam then copies those records onto every new file, so
 * checkParams or setIdMap must run before geneAttFile, or the reference fields are saved empty.
 * The same idMap can be handed to other instances through setIdMap.
 */
package kd.wtc.wtp.mservice.mockfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

public class MakeAttFileTool {

    /**
     * Maps each request key to the entity whose record is looked up by number. Both admin-org keys
     * point at the same entity but are resolved separately.
     */
    private static final Map<String, String> ENTITY_MAPPING = new HashMap<>();

    private Map<String, Object> apiParams;

    /**
     * Maps each request key to the attendance-file field that receives the resolved record. Its
     * key set matches ENTITY_MAPPING, so every resolved record is written.
     */
    private static final Map<String, String> KEY_PARAMS_MAPPING = new HashMap<>();

    private Map<String, DynamicObject> idMap = new HashMap<>(MakeAttFileTool.ENTITY_MAPPING.size());

    static {

        ENTITY_MAPPING.put(ApiParams.WORK_TIME, "wtbd_workschedule");
        ENTITY_MAPPING.put(ApiParams.WORK_PERIOD, "wtp_attperiod");
        ENTITY_MAPPING.put(ApiParams.HOLIDAY_PLAN, "wtp_vacationplan");
        ENTITY_MAPPING.put(ApiParams.OUT_PLAN, "wtp_taplan");
        ENTITY_MAPPING.put(ApiParams.OVER_TIME_PLAN, "wtp_otplan");
        ENTITY_MAPPING.put(ApiParams.EX_PLAN, "wtp_exscheme");
        ENTITY_MAPPING.put(ApiParams.APPEND_PLAN, "wtp_suppleplan");
        ENTITY_MAPPING.put(ApiParams.INDES_PLAN, "wtp_incdecplan");
        ENTITY_MAPPING.put(ApiParams.TIME_EXPLAN_RULE, "wtp_timeresolve");
        ENTITY_MAPPING.put(ApiParams.ORG, "bos_org");
        ENTITY_MAPPING.put(ApiParams.ADMIN_ORG, "haos_adminorghr");
        ENTITY_MAPPING.put(ApiParams.AFFILIATEADMINORG, "haos_adminorghr");
        ENTITY_MAPPING.put(ApiParams.DEPENDENCY, "bd_country");
        ENTITY_MAPPING.put(ApiParams.DEPENDENCYTYPE, "hbss_depcytype");
        ENTITY_MAPPING.put(ApiParams.TIME_ZONE, "inte_timezone");


        KEY_PARAMS_MAPPING.put(ApiParams.WORK_TIME, "ws");
        KEY_PARAMS_MAPPING.put(ApiParams.WORK_PERIOD, "period");
        KEY_PARAMS_MAPPING.put(ApiParams.HOLIDAY_PLAN, "vp");
        KEY_PARAMS_MAPPING.put(ApiParams.OUT_PLAN, "tp");
        KEY_PARAMS_MAPPING.put(ApiParams.OVER_TIME_PLAN, "otp");
        KEY_PARAMS_MAPPING.put(ApiParams.EX_PLAN, "ex");
        KEY_PARAMS_MAPPING.put(ApiParams.APPEND_PLAN, "ad");
        KEY_PARAMS_MAPPING.put(ApiParams.INDES_PLAN, "idp");
        KEY_PARAMS_MAPPING.put(ApiParams.TIME_EXPLAN_RULE, "mhs");
        KEY_PARAMS_MAPPING.put(ApiParams.ORG, ApiParams.ORG);
        KEY_PARAMS_MAPPING.put(ApiParams.ADMIN_ORG, ApiParams.ADMIN_ORG);
        KEY_PARAMS_MAPPING.put(ApiParams.AFFILIATEADMINORG, ApiParams.AFFILIATEADMINORG);
        KEY_PARAMS_MAPPING.put(ApiParams.DEPENDENCY, ApiParams.DEPENDENCY);
        KEY_PARAMS_MAPPING.put(ApiParams.DEPENDENCYTYPE, ApiParams.DEPENDENCYTYPE);
        KEY_PARAMS_MAPPING.put(ApiParams.TIME_ZONE, "tz");
    }


    public MakeAttFileTool(Map<String, Object> apiParams) {
        this.apiParams = apiParams;
    }

    /**
     * 为人员生成对应的档案 ,人员与档案和岗位信息是一一对应
     */
    public OperationResult geneAttFile(DynamicObject[] person){

        MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType("wtp_attfilebase");


        // Creates one file per input row, in input order, and submits them all in a single save
        // operation on the attendance-file entity.
        DynamicObject[] attFiles = Stream.of(person).map(arg -> getAttFileDynam(arg,mainEntityType)).toArray(DynamicObject[]::new);
        return OperationServiceHelper.executeOperate("save", "wtp_attfilebase", attFiles, OperateOption.create());

    }

    /**
     * The argument is an employment position relation row. Its person, depemp and id feed the
     * file, and the person number serves as both card and name.
     */
    private DynamicObject getAttFileDynam(DynamicObject person,DynamicObjectType dynamicObjectType){

        // Re-read for each row, so with the same map every file gets the same start date.
        Date date = ApiParams.getPersonDate(apiParams.get(ApiParams.PERSON_DATE));

        DynamicObject dynamicObject = new DynamicObject(dynamicObjectType);
        dynamicObject.set("person",person.get("person"));
        dynamicObject.set("depemp",person.get("depemp"));
        dynamicObject.set("empposorgrel",person);
        dynamicObject.set("empposorgrelid",person.getLong("id"));
        dynamicObject.set("bsed",date);
        dynamicObject.set("mode","1");
        dynamicObject.set("card",person.get("person.number"));
        dynamicObject.set("filetype","A");
        dynamicObject.set("datastatus","1");
        dynamicObject.set("name",person.get("person.number"));
        // The end date is 100 years after the start, so the file stays valid for a century from
        // its start date.
        dynamicObject.set("bsled",HRDateTimeUtils.addYear(date, 100));

        for (Map.Entry<String, String> entry : KEY_PARAMS_MAPPING.entrySet()) {
            String key = entry.getKey();
            String dyKey = entry.getValue();
            // A key that was not resolved into idMap leaves its field null.
            dynamicObject.set(dyKey,idMap.get(key));
        }
        return dynamicObject;
    }


    /**
     * 校验参数
     */
    public List<String> checkParams(){
        List<String> notFoundList = new ArrayList<>();
        // Every key is checked even after a failure, so the caller gets the full list of missing
        // keys at once.
        for (Map.Entry<String, String> entry : ENTITY_MAPPING.entrySet()) {
            Object paramsValue = apiParams.get(entry.getKey());
            if(paramsValue == null){
                notFoundList.add(entry.getKey());
                continue;
            }

            String entityName = entry.getValue();
            QFilter filters = new QFilter("number","=",paramsValue);
            // When several records share the number, the first one returned is used.
            DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(entityName, "id", new QFilter[]{filters});

            if(dynamicObjects == null || dynamicObjects.length == 0){
                notFoundList.add(entry.getKey());
                continue;
            }
            idMap.put(entry.getKey(),dynamicObjects[0]);

        }


        return notFoundList;
    }

    /**
     * Returns the live map, not a copy, so callers share state with this instance.
     */
    public Map<String, DynamicObject> getIdMap() {
        return idMap;
    }

    public void setIdMap(Map<String, DynamicObject> idMap) {
        this.idMap = idMap;
    }
}
