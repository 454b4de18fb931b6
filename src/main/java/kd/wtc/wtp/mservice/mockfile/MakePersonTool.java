/*
 * Builds a batch of mock employees of type "hrpi_saveemployee", saves each one, then returns their
 * position records with one record per person. makePersonOp makes the primary keys and turns each
 * into an object through getPersonDynamObject, which fills defaults (initBaseData), labor and post
 * fields (initLaborType) and then identity fields (setCommonData). castData then looks the saved
 * employees up again by employee number. The instance keeps the API parameter map and a lookup
 * cache that is reused across every person in the batch.
 */
package kd.wtc.wtp.mservice.mockfile;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;

public class MakePersonTool {

    private static final Log LOGGER = LogFactory.getLog(MakePersonTool.class);
    /**
     * API parameters; only the entries under ApiParams.PERSON_DATE and ApiParams.PREFIX are read.
     */
    private Map<String, Object> params;
    public MakePersonTool(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * 基础资料缓存
     */
    private final Map<String, DynamicObject> basePropDataCache = new HashMap<>();

    /**
     *  获取员工对象
     * @param pkValue Long
     * @param dynamicObjectType DynamicObjectType
     * @return 员工动态对象
     */
    private DynamicObject getPersonDynamObject(long pkValue, DynamicObjectType dynamicObjectType) {
        // The order of the three calls matters. initBaseData fills every basedata, date and
        // integer property, and the later calls overwrite particular fields. Calling it last would
        // reset those fields to the defaults.
        DynamicObject dynamicObject = new DynamicObject(dynamicObjectType);
        // The id has to be set before setCommonData, because getNumber builds the employee number
        // from it.
        dynamicObject.set("id", pkValue);
        //给人员实体对象设置默认值
        initBaseData(dynamicObject);
        //给劳动字段、员工状态赋值
        initLaborType(dynamicObject);
        setCommonData(dynamicObject);
        return dynamicObject;
    }

    /**
     *  给基础资料、日期、整数字段赋默认值
     * @param setDynamicObject DynamicObject
     */
    private void initBaseData(DynamicObject setDynamicObject) {
        DataEntityPropertyCollection properties = setDynamicObject.getDataEntityType().getProperties();
        for (IDataEntityProperty property : properties) {
            if (property instanceof BasedataProp) {
                String baseEntityName  = ((BasedataProp) property).getBaseEntityId();
                DynamicObject dynamicObject = basePropDataCache.get(baseEntityName);
                if (dynamicObject == null) {
                    HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(baseEntityName);
                    QFilter qf = new QFilter("enable", "=", "1");
                    //升序排列
                    dynamicObject = serviceHelper.queryOne("id", new QFilter[]{qf}, "number asc");
                    basePropDataCache.put(baseEntityName, dynamicObject);
                }
                if (null != dynamicObject) {
                    // If the base entity has no enabled record, the property is left unset.
                    setDynamicObject.set(property.getName(), dynamicObject.getLong("id"));
                }
            }
            if (property instanceof DateProp) {
                //接口传参日期
                setDynamicObject.set(property.getName(), ApiParams.getPersonDate(params.get(ApiParams.PERSON_DATE)));
            }
            if (property instanceof IntegerProp) {
                setDynamicObject.set(property.getName(), 1);
            }
        }
    }

    /**
     *  给通用字段赋值
     * @param dynamicObject DynamicObject
     */
    private void setCommonData(DynamicObject dynamicObject){
        // One generated value is reused as employee number, number and name.
        String number = getNumber(dynamicObject.getLong("id"));
        dynamicObject.set("empnumber", number);
        dynamicObject.set("number", number);
        dynamicObject.set("phone", getNo("180"));
        dynamicObject.set("name", number);
        dynamicObject.set("certificatenumber", getNo("420"));
    }

    /**
     *  生成员工号&姓名（以人员主键结尾，各线程同一秒内也不重复）
     * @param pkValue 人员主键
     * @return String
     */
    private String getNumber(long pkValue){
        // The pk comes from DB.genGlobalLongIds, which keeps the number unique even within the
        // same second. Example: prefix "T", time 09:30:15 and pk 123 give "TGJAPI093015123". An
        // empty prefix gives "GJAPI093015123".
        String time = new SimpleDateFormat("HHmmss").format(new Date());
        //根据接口参数生成工号
        Object prefix = HRObjectUtils.isEmpty(params.get(ApiParams.PREFIX)) ? "" : params.get(ApiParams.PREFIX);
        return prefix + "GJAPI" + time + pkValue;
    }

    /**
     *  生成手机号&证件号
     * @param pre 前缀
     * @return String
     */
    private String getNo(String pre){
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            // The random part is in the range 0 to 99999999 and is not zero-padded, so the length
            // varies. For example, "180" with 42 gives "18042".
            return pre + random.nextInt(100000000);
        } catch (NoSuchAlgorithmException e) {
            LOGGER.warn(e);
            // The fallback is the current millisecond count, without the given prefix.
            return String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * @Description: 给劳动字段赋值
     * @param setDynamicObject DynamicObject
     * @return: void
     */
    private void initLaborType(DynamicObject setDynamicObject) {
        DynamicObject dynamicObject = basePropDataCache.get("hpbs_affairaction");
        if (dynamicObject == null) {
            HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("hpbs_affairaction");
            // The template is the affair action whose number is "1010_S". It supplies the labor,
            // post and variation values that every person gets.
            QFilter qFilter = new QFilter("number", "=", "1010_S");
            dynamicObject = serviceHelper.loadDynamicObject(new QFilter[]{qFilter});
            basePropDataCache.put("hpbs_affairaction", dynamicObject);
        }
        if (null != dynamicObject) {
            DynamicObjectCollection postentry = dynamicObject.getDynamicObjectCollection("postentry");
            DynamicObjectCollection laborentry = dynamicObject.getDynamicObjectCollection("laborentry");
            //劳动关系类型
            setDynamicObject.set("laborreltype", laborentry.get(0).getLong("laborrelntype.id"));
            DynamicObjectCollection laborrelnstate = laborentry.get(0).getDynamicObjectCollection("laborrelnstate");
            //员工状态
            setDynamicObject.set("laborrelstatus", laborrelnstate.get(0).getLong("fbasedataid_id"));
            //人员类型
            setDynamicObject.set("postype", postentry.get(0).getLong("newpostype.id"));
            //人员状态
            setDynamicObject.set("posstatus", postentry.get(0).getLong("newpoststate.id"));
            //异动类型
            setDynamicObject.set("variationtype", dynamicObject.getLong("affgeneraltype.id"));
            //获取首要任职
            String isPrimary = postentry.get(0).getString("mainpostnop");
            // isprimary is 1 only when mainpostnop is exactly "03"; an empty or any other value
            // gives 0.
            if (HRStringUtils.isNotEmpty(isPrimary) && "03".equals(isPrimary)) {
                setDynamicObject.set("isprimary", 1);
            } else {
                setDynamicObject.set("isprimary", 0);
            }
        }
    }

    /**
     * 生成指定数量的人员（不合法或超过1000时按1000生成）
     * @param limit 生成数量
     */
    public DynamicObject[] makePersonOp(int limit) {
        // Out-of-range requests fall back to the maximum. For example, 0 or 1500 both become 1000,
        // while 50 stays 50.
        if (limit <= 0 || limit > 1000) {
            limit = 1000;
        }
        // Global ids keep the primary keys, and through getNumber the employee numbers, unique.
        long[] ids = DB.genGlobalLongIds(limit);//生成主键
        final MainEntityType entityType = MetadataServiceHelper.getDataEntityType("hrpi_saveemployee");
        DynamicObject[] persons = LongStream.of(ids).boxed().map(arg -> this.getPersonDynamObject(arg, entityType)).toArray(DynamicObject[]::new);
        for (DynamicObject dynamicObject : persons) {
            // 调用保存进行入职
            OperationServiceHelper.executeOperate("save", "hrpi_saveemployee", new DynamicObject[]{dynamicObject}, OperateOption.create());
        }
        // The in-memory persons are not returned. The result is the relation records loaded after
        // the saves.
        return castData(persons);
    }

    /**
     * 按工号查询任职经历，并按人员去重
     */
    private DynamicObject[] castData(DynamicObject[] persons){
        // Employee numbers are the join key back to the saved data.
        List<String> numberList = Stream.of(persons).map(arg -> arg.getString("empnumber")).collect(Collectors.toList());
        QFilter filter = new QFilter("employee.empnumber", "in", numberList);
        // Loads the position-org relation records whose employee has one of the batch's employee
        // numbers.
        DynamicObject[] empDyn = BusinessDataServiceHelper.load("hrpi_empposorgrel", "id,person,person.id,depemp,position,job,startdate", new QFilter[]{filter});
        // The TreeSet compares by person.id. It therefore keeps only the first loaded record for
        // each person and drops later duplicates, and the result comes out sorted by person id in
        // ascending order.
        return Stream.of(empDyn).collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(arg -> arg.getLong("person.id")))), ArrayList::new))
                .toArray(new DynamicObject[0]);
    }
}
