/*
 * Assigns a fixed set of preset record ids to the root organisation during an upgrade run.
 * afterExecuteSqlWithResult builds one OrgBdUpgradeParam per entity. Each param pairs an entity
 * name and a table name with a map from record id to the shared root_org value 100000. The list
 * goes to OrgUpgradeHelper.getUpgradeResult with dbKey and a function that forwards a param's
 * values to the inherited five-argument afterExecuteSqlWithResult overload, and the helper's
 * UpgradeResult is returned. The four single-entity hooks return null or false, so all per-entity
 * data travels in the params.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import kd.bos.bd.upgrade.AbstractBaseDataUpgradeService;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.UpgradeResult;
import kd.wtc.wtbs.business.upgrade.OrgBdUpgradeParam;
import kd.wtc.wtbs.business.upgrade.OrgUpgradeHelper;
import kd.wtc.wtbs.common.util.third.collect.Maps;

/**
 * 考勤核算 业务数据升级
 **/
public class OrgBdDataUpgradeServiceWTP extends AbstractBaseDataUpgradeService {
private static final Log logger = LogFactory.getLog(OrgBdDataUpgradeServiceWTP.class);

/**
 * Returns null, so this hook names no single entity; each entity this service covers is named in
 * its own OrgBdUpgradeParam inside afterExecuteSqlWithResult.
 */
@Override
public String getEntityName(String ver, String iteration, String dbKey, String sqlFileName) {
    return null;
}

/**
 * Returns null for the same reason. Table names are given per entity, and several do not share the
 * entity's stem (wtp_taplan uses t_wtp_tripplan), so one value here could not cover them all.
 */
@Override
public String getBaseDataTableName(String ver, String iteration, String dbKey, String sqlFileName) {
    return null;
}

/**
 * Returns null rather than an id-to-org map. Those maps are built per entity inside
 * afterExecuteSqlWithResult, with every id mapped to root_org.
 */
@Override
public Map<Long, Long> getPresetOrgUseRangData() {
    return null;
}

/**
 * Returns false, which matches the false tree flag passed to every OrgBdUpgradeParam below, so the
 * class-level answer and each per-entity flag agree.
 */
@Override
public boolean isTreeType() {
    return false;
}

    /**
     * 预置数据归属的根组织
     */
    private static final Long root_org = 100000L;

    /**
     * Builds the complete parameter list and passes it to OrgUpgradeHelper with a forwarding
     * function. The ver, iteration and sqlFileName arguments are never read, so every call builds
     * the same list and only dbKey is passed on. No validation happens here: a wrong id or name is
     * handed on as written.
     */
    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        // The initial capacity of 10 is only a starting size. The ArrayList grows as the 50 params
        // below are added, and it keeps them in the order they are written.
        List<OrgBdUpgradeParam> list = new ArrayList<>(10);
        // Every block follows this pattern: a map sized for its entry count, one put per preset
        // record id with root_org as the value, then one param added to the list. Ids are keys, so
        // putting the same id twice would leave a single entry, and since every value is root_org
        // nothing would change.
        Map<Long, Long> dataMap_incdecplan = Maps.newHashMapWithExpectedSize(2);
        dataMap_incdecplan.put(1579822871964815361L, root_org);
        dataMap_incdecplan.put(1579822852796846080L, root_org);
        // The arguments are, in the order the forwarding function later reads them back: dbKey,
        // entity name, table name, id-to-org map and the false tree flag. For wtp_incdecplan that
        // is a two-entry map, with both ids pointing at 100000.
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_incdecplan", "t_wtp_incdecplan", dataMap_incdecplan, false));

        // Each block creates its own map instance, so no two params share a map and an edit to one
        // entity's ids cannot leak into another's.
        Map<Long, Long> dataMap_mhsascription = Maps.newHashMapWithExpectedSize(2);
        dataMap_mhsascription.put(1573971853301514241L, root_org);
        dataMap_mhsascription.put(1573971839191876608L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_mhsascription", "t_wtp_mhsascription", dataMap_mhsascription, false));

        // Adding a preset id for an existing entity means one more put in that entity's block;
        // nothing else in the class has to change for it to be included.
        Map<Long, Long> dataMap_exprocess = Maps.newHashMapWithExpectedSize(2);
        dataMap_exprocess.put(1665126851321791489L, root_org);
        dataMap_exprocess.put(1665126801417961472L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_exprocess", "t_wtp_exprocess", dataMap_exprocess, false));

        Map<Long, Long> dataMap_qtscheme = Maps.newHashMapWithExpectedSize(2);
        dataMap_qtscheme.put(1667414314086197249L, root_org);
        dataMap_qtscheme.put(1667414289675346944L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_qtscheme", "t_wtp_qtscheme", dataMap_qtscheme, false));

        // Five ids for wtp_attendplan, hence the hint of 5. A HashMap keeps no insertion order, so
        // the order of the puts has no effect on the result.
        Map<Long, Long> dataMap_attendplan = Maps.newHashMapWithExpectedSize(5);
        dataMap_attendplan.put(1768928599823416320L, root_org);
        dataMap_attendplan.put(1579814176996463616L, root_org);
        dataMap_attendplan.put(1768928939562077184L, root_org);
        dataMap_attendplan.put(1579814228309577729L, root_org);
        dataMap_attendplan.put(1768928636800356352L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_attendplan", "t_wtp_attendplan", dataMap_attendplan, false));

        // Four ids for wtp_qtoverdraw with a hint of 4. The hint only sets the starting capacity,
        // and the map still holds whatever is put.
        Map<Long, Long> dataMap_qtoverdraw = Maps.newHashMapWithExpectedSize(4);
        dataMap_qtoverdraw.put(1666881164083824640L, root_org);
        dataMap_qtoverdraw.put(1666881215128504321L, root_org);
        dataMap_qtoverdraw.put(1768935880472407040L, root_org);
        dataMap_qtoverdraw.put(1768935912651107328L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_qtoverdraw", "t_wtp_qtoverdraw", dataMap_qtoverdraw, false));

        // Four ids for wtp_accountplan. As in every block, the value side carries no information
        // beyond root_org, so the map acts as a set of ids tagged with one organisation.
        Map<Long, Long> dataMap_accountplan = Maps.newHashMapWithExpectedSize(4);
        dataMap_accountplan.put(1484706461694033920L, root_org);
        dataMap_accountplan.put(1484710029285130241L, root_org);
        dataMap_accountplan.put(1660040628450362368L, root_org);
        dataMap_accountplan.put(1660061414347244545L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_accountplan", "t_wtp_accountplan", dataMap_accountplan, false));

        // This is the largest block, with 90 puts matching the hint of 90, so filling it should
        // not trigger a resize. If an id is added here, raise the hint to keep it in step; the map
        // is correct either way.
        Map<Long, Long> dataMap_accountsteps = Maps.newHashMapWithExpectedSize(90);
        dataMap_accountsteps.put(1657903885777371137L, root_org);
        dataMap_accountsteps.put(1657903872162660352L, root_org);
        dataMap_accountsteps.put(1657903251011403777L, root_org);
        dataMap_accountsteps.put(1657903232522911744L, root_org);
        dataMap_accountsteps.put(1657900036563938304L, root_org);
        dataMap_accountsteps.put(1657898277850328064L, root_org);
        dataMap_accountsteps.put(1657900049222347777L, root_org);
        dataMap_accountsteps.put(1657901854257840129L, root_org);
        dataMap_accountsteps.put(1657901511801318401L, root_org);
        dataMap_accountsteps.put(1657901500124376064L, root_org);
        dataMap_accountsteps.put(1657901841926586368L, root_org);
        dataMap_accountsteps.put(1657904867470999553L, root_org);
        dataMap_accountsteps.put(1657904855106191360L, root_org);
        dataMap_accountsteps.put(1657905229774990337L, root_org);
        dataMap_accountsteps.put(1657905218039327744L, root_org);
        dataMap_accountsteps.put(1657905540312858625L, root_org);
        dataMap_accountsteps.put(1657905521597874176L, root_org);
        dataMap_accountsteps.put(1657898742629542913L, root_org);
        dataMap_accountsteps.put(1657899546568556545L, root_org);
        dataMap_accountsteps.put(1657899473654775808L, root_org);
        dataMap_accountsteps.put(1657910466900393985L, root_org);
        dataMap_accountsteps.put(1657910411418140672L, root_org);
        dataMap_accountsteps.put(1657903561951947777L, root_org);
        dataMap_accountsteps.put(1657903550853819392L, root_org);
        dataMap_accountsteps.put(1657902187117816833L, root_org);
        dataMap_accountsteps.put(1657902171716332544L, root_org);
        dataMap_accountsteps.put(1742211430993626112L, root_org);
        dataMap_accountsteps.put(1742211494226953217L, root_org);
        dataMap_accountsteps.put(1742217897771533313L, root_org);
        dataMap_accountsteps.put(1742217885348004864L, root_org);
        dataMap_accountsteps.put(1742218260083901441L, root_org);
        dataMap_accountsteps.put(1742218247484212224L, root_org);
        dataMap_accountsteps.put(1742218712708023297L, root_org);
        dataMap_accountsteps.put(1742218697725969408L, root_org);
        dataMap_accountsteps.put(1742223570810963969L, root_org);
        dataMap_accountsteps.put(1742223557145920512L, root_org);
        dataMap_accountsteps.put(1323139563304003584L, root_org);
        dataMap_accountsteps.put(1483916813350732800L, root_org);
        dataMap_accountsteps.put(1482798021438603264L, root_org);
        dataMap_accountsteps.put(1483372131713548288L, root_org);
        dataMap_accountsteps.put(1483372439625793536L, root_org);
        dataMap_accountsteps.put(1482798490814775296L, root_org);
        dataMap_accountsteps.put(1483372748695667712L, root_org);
        dataMap_accountsteps.put(1482798934513418240L, root_org);
        dataMap_accountsteps.put(1323063637425793024L, root_org);
        dataMap_accountsteps.put(1483372995136193536L, root_org);
        dataMap_accountsteps.put(1483916202391633920L, root_org);
        dataMap_accountsteps.put(1323064420703676416L, root_org);
        dataMap_accountsteps.put(1483916400614441984L, root_org);
        dataMap_accountsteps.put(1323064746768916480L, root_org);
        dataMap_accountsteps.put(1483373215857246208L, root_org);
        dataMap_accountsteps.put(1323064053467195392L, root_org);
        dataMap_accountsteps.put(1323137025129373696L, root_org);
        dataMap_accountsteps.put(1483917170671878144L, root_org);
        dataMap_accountsteps.put(1483917293967639552L, root_org);
        dataMap_accountsteps.put(1323137290226163712L, root_org);
        dataMap_accountsteps.put(1641441417714728961L, root_org);
        dataMap_accountsteps.put(1641441400190926848L, root_org);
        dataMap_accountsteps.put(1651480856046450688L, root_org);
        dataMap_accountsteps.put(1651480815009380352L, root_org);
        dataMap_accountsteps.put(1323065476040941568L, root_org);
        dataMap_accountsteps.put(1483917623740597248L, root_org);
        dataMap_accountsteps.put(1323066051876937728L, root_org);
        dataMap_accountsteps.put(1483917761682866176L, root_org);
        dataMap_accountsteps.put(1323139233900144640L, root_org);
        dataMap_accountsteps.put(1483916657364566016L, root_org);
        dataMap_accountsteps.put(1323057013109827584L, root_org);
        dataMap_accountsteps.put(1483916528272277504L, root_org);
        dataMap_accountsteps.put(1484621001139424256L, root_org);
        dataMap_accountsteps.put(1484621003723114497L, root_org);
        dataMap_accountsteps.put(1483917865768715264L, root_org);
        dataMap_accountsteps.put(1323066581953077248L, root_org);
        dataMap_accountsteps.put(1632491395606380545L, root_org);
        dataMap_accountsteps.put(1632491293324084224L, root_org);
        dataMap_accountsteps.put(1632492540894643201L, root_org);
        dataMap_accountsteps.put(1632492431473639424L, root_org);
        dataMap_accountsteps.put(1632493574169822209L, root_org);
        dataMap_accountsteps.put(1632493473993064448L, root_org);
        dataMap_accountsteps.put(1632494830909129729L, root_org);
        dataMap_accountsteps.put(1632494730950475776L, root_org);
        dataMap_accountsteps.put(1632495740863382529L, root_org);
        dataMap_accountsteps.put(1632493957520819200L, root_org);
        dataMap_accountsteps.put(1642810199532109825L, root_org);
        dataMap_accountsteps.put(1642810178342486016L, root_org);
        dataMap_accountsteps.put(1483923474744345600L, root_org);
        dataMap_accountsteps.put(1483923475734200321L, root_org);
        dataMap_accountsteps.put(1483916942694678528L, root_org);
        dataMap_accountsteps.put(1341287199240379392L, root_org);
        dataMap_accountsteps.put(1748659470042413056L, root_org);
        dataMap_accountsteps.put(1748660554454546433L, root_org);
        // The table name t_wtp_accountsteps is the entity name with a t_ prefix, as for most
        // entities here. The exceptions further down are why both names are always spelled out.
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_accountsteps", "t_wtp_accountsteps", dataMap_accountsteps, false));

        // A two-id block. Removing a whole block would drop that entity from the list handed to
        // the helper, so its records would get no organisation assignment from this service.
        Map<Long, Long> dataMap_attendconfig = Maps.newHashMapWithExpectedSize(2);
        dataMap_attendconfig.put(1632510524275051520L, root_org);
        dataMap_attendconfig.put(1632511229186558977L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_attendconfig", "t_wtp_attendconfig", dataMap_attendconfig, false));

        Map<Long, Long> dataMap_attendrule = Maps.newHashMapWithExpectedSize(2);
        dataMap_attendrule.put(1579811210533016577L, root_org);
        dataMap_attendrule.put(1579811182280183808L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_attendrule", "t_wtp_attendrule", dataMap_attendrule, false));

        // wtp_attperiod gets two ids. Its ids share no common prefix, which is why each id is
        // listed in full rather than derived.
        Map<Long, Long> dataMap_attperiod = Maps.newHashMapWithExpectedSize(2);
        dataMap_attperiod.put(1492735988206780416L, root_org);
        dataMap_attperiod.put(1573983007809734656L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_attperiod", "t_wtp_attperiod", dataMap_attperiod, false));

        // wtp_countset contributes a single id, but it is still wrapped in its own param so that
        // it carries its own entity and table name.
        Map<Long, Long> dataMap_countset = Maps.newHashMapWithExpectedSize(1);
        dataMap_countset.put(1579757346408628224L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_countset", "t_wtp_countset", dataMap_countset, false));

        Map<Long, Long> dataMap_dailydetconfig = Maps.newHashMapWithExpectedSize(1);
        dataMap_dailydetconfig.put(1580576013572636672L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_dailydetconfig", "t_wtp_dailydetconfig", dataMap_dailydetconfig, false));

        // Nine ids for wtp_dailydetsource with a matching hint of 9.
        Map<Long, Long> dataMap_dailydetsource = Maps.newHashMapWithExpectedSize(9);
        dataMap_dailydetsource.put(1626135618335546368L, root_org);
        dataMap_dailydetsource.put(1626136435318857728L, root_org);
        dataMap_dailydetsource.put(1626136045215030272L, root_org);
        dataMap_dailydetsource.put(1580542425871418368L, root_org);
        dataMap_dailydetsource.put(1580544792851383296L, root_org);
        dataMap_dailydetsource.put(1580569798822069248L, root_org);
        dataMap_dailydetsource.put(1626134009417309184L, root_org);
        dataMap_dailydetsource.put(1626134760004788224L, root_org);
        dataMap_dailydetsource.put(1626135208459771904L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_dailydetsource", "t_wtp_dailydetsource", dataMap_dailydetsource, false));

        // One id for wtp_entextsuppleset; a single-entry map is sized with a hint of 1.
        Map<Long, Long> dataMap_entextsuppleset = Maps.newHashMapWithExpectedSize(1);
        dataMap_entextsuppleset.put(1649880975594851328L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_entextsuppleset", "t_wtp_entextsuppleset", dataMap_entextsuppleset, false));

        Map<Long, Long> dataMap_expushrule = Maps.newHashMapWithExpectedSize(1);
        dataMap_expushrule.put(1483308508962105344L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_expushrule", "t_wtp_expushrule", dataMap_expushrule, false));

        // Seventeen ids for wtp_incdecconf, sized exactly with 17.
        Map<Long, Long> dataMap_incdecconf = Maps.newHashMapWithExpectedSize(17);
        dataMap_incdecconf.put(1579771310345552897L, root_org);
        dataMap_incdecconf.put(1768930140995211264L, root_org);
        dataMap_incdecconf.put(1768930174717459456L, root_org);
        dataMap_incdecconf.put(1768930494214319104L, root_org);
        dataMap_incdecconf.put(1579771285288780800L, root_org);
        dataMap_incdecconf.put(1579772706839069697L, root_org);
        dataMap_incdecconf.put(1579772646877299712L, root_org);
        dataMap_incdecconf.put(1579778571960844289L, root_org);
        dataMap_incdecconf.put(1579778557465329664L, root_org);
        dataMap_incdecconf.put(1579780456763621377L, root_org);
        dataMap_incdecconf.put(1579780412371107840L, root_org);
        dataMap_incdecconf.put(1579781204205371392L, root_org);
        dataMap_incdecconf.put(1579781224665186305L, root_org);
        dataMap_incdecconf.put(1579781697673625600L, root_org);
        dataMap_incdecconf.put(1579781716371832833L, root_org);
        dataMap_incdecconf.put(1579782101081785344L, root_org);
        dataMap_incdecconf.put(1579782231113597953L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_incdecconf", "t_wtp_incdecconf", dataMap_incdecconf, false));

        Map<Long, Long> dataMap_mobilescheme = Maps.newHashMapWithExpectedSize(1);
        dataMap_mobilescheme.put(1580613130126452737L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_mobilescheme", "t_wtp_mobilescheme", dataMap_mobilescheme, false));

        // Six ids for wtp_otbaseset with a matching hint.
        Map<Long, Long> dataMap_otbaseset = Maps.newHashMapWithExpectedSize(6);
        dataMap_otbaseset.put(1621632366927676417L, root_org);
        dataMap_otbaseset.put(1768891004456336384L, root_org);
        dataMap_otbaseset.put(1621632336628024320L, root_org);
        dataMap_otbaseset.put(1768891004951220224L, root_org);
        dataMap_otbaseset.put(1768894484336094208L, root_org);
        dataMap_otbaseset.put(1768890039112141824L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_otbaseset", "t_wtp_otbaseset", dataMap_otbaseset, false));

        Map<Long, Long> dataMap_overworkrule = Maps.newHashMapWithExpectedSize(4);
        dataMap_overworkrule.put(1621646486339060737L, root_org);
        dataMap_overworkrule.put(1621646469528291328L, root_org);
        dataMap_overworkrule.put(1768918402841283584L, root_org);
        dataMap_overworkrule.put(1768918892979260416L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_overworkrule", "t_wtp_overworkrule", dataMap_overworkrule, false));

        Map<Long, Long> dataMap_persumconfig = Maps.newHashMapWithExpectedSize(1);
        dataMap_persumconfig.put(1580591147401610240L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_persumconfig", "t_wtp_persumconfig", dataMap_persumconfig, false));

        // Seven ids for wtp_persumsource with a matching hint.
        Map<Long, Long> dataMap_persumsource = Maps.newHashMapWithExpectedSize(7);
        dataMap_persumsource.put(1580581158599525376L, root_org);
        dataMap_persumsource.put(1580582352189391872L, root_org);
        dataMap_persumsource.put(1580582661343150080L, root_org);
        dataMap_persumsource.put(1580582968659804160L, root_org);
        dataMap_persumsource.put(1580583284180516864L, root_org);
        dataMap_persumsource.put(1626135380485011456L, root_org);
        dataMap_persumsource.put(1626133463377704960L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_persumsource", "t_wtp_persumsource", dataMap_persumsource, false));

        // The hint is 11 but eight ids are put. The hint only affects the starting capacity, so
        // the map holds exactly eight entries and the param carries eight ids.
        Map<Long, Long> dataMap_qtcarrydown = Maps.newHashMapWithExpectedSize(11);
        dataMap_qtcarrydown.put(1666882070414198785L, root_org);
        dataMap_qtcarrydown.put(1666881969146923008L, root_org);
        dataMap_qtcarrydown.put(1666883007530765313L, root_org);
        dataMap_qtcarrydown.put(1666882974907468800L, root_org);
        dataMap_qtcarrydown.put(1667409784682473473L, root_org);
        dataMap_qtcarrydown.put(1667409743259527168L, root_org);
        dataMap_qtcarrydown.put(1667411198213252097L, root_org);
        dataMap_qtcarrydown.put(1667411181696082944L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_qtcarrydown", "t_wtp_qtcarrydown", dataMap_qtcarrydown, false));

        // Likewise hinted at 10 with eight puts, so the map passed in the param has size eight.
        Map<Long, Long> dataMap_qtgenconfig = Maps.newHashMapWithExpectedSize(10);
        dataMap_qtgenconfig.put(1666857587120901121L, root_org);
        dataMap_qtgenconfig.put(1666795097653610496L, root_org);
        dataMap_qtgenconfig.put(1667321601496082433L, root_org);
        dataMap_qtgenconfig.put(1666860431714651137L, root_org);
        dataMap_qtgenconfig.put(1666791360830736384L, root_org);
        dataMap_qtgenconfig.put(1666831148099144704L, root_org);
        dataMap_qtgenconfig.put(1666869104914565121L, root_org);
        dataMap_qtgenconfig.put(1666868628609403904L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_qtgenconfig", "t_wtp_qtgenconfig", dataMap_qtgenconfig, false));

        Map<Long, Long> dataMap_qtinconversion = Maps.newHashMapWithExpectedSize(2);
        dataMap_qtinconversion.put(1666699075304654848L, root_org);
        dataMap_qtinconversion.put(1666699326191142912L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_qtinconversion", "t_wtp_qtinconversion", dataMap_qtinconversion, false));

        Map<Long, Long> dataMap_qtrule = Maps.newHashMapWithExpectedSize(2);
        dataMap_qtrule.put(1667413806189537281L, root_org);
        dataMap_qtrule.put(1667335354350461952L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_qtrule", "t_wtp_qtrule", dataMap_qtrule, false));

        Map<Long, Long> dataMap_qtturnoverconver = Maps.newHashMapWithExpectedSize(1);
        dataMap_qtturnoverconver.put(1667303872475006976L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_qtturnoverconver", "t_wtp_qtturnoverconver", dataMap_qtturnoverconver, false));

        Map<Long, Long> dataMap_varule = Maps.newHashMapWithExpectedSize(2);
        dataMap_varule.put(1574729977390182400L, root_org);
        dataMap_varule.put(1574730449979190273L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_varule", "t_wtp_varule", dataMap_varule, false));

        Map<Long, Long> dataMap_vachangeset = Maps.newHashMapWithExpectedSize(2);
        dataMap_vachangeset.put(1427664383659475969L, root_org);
        dataMap_vachangeset.put(1427664381285498880L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_vachangeset", "t_wtp_vachangeset", dataMap_vachangeset, false));

        // Eight ids for wtp_exconfig with a matching hint of 8.
        Map<Long, Long> dataMap_exconfig = Maps.newHashMapWithExpectedSize(8);
        dataMap_exconfig.put(1579855300435907585L, root_org);
        dataMap_exconfig.put(1579855282568171520L, root_org);
        dataMap_exconfig.put(1579858745259724801L, root_org);
        dataMap_exconfig.put(1579858726007870464L, root_org);
        dataMap_exconfig.put(1579851239644992513L, root_org);
        dataMap_exconfig.put(1579851221819199488L, root_org);
        dataMap_exconfig.put(1579854558513860609L, root_org);
        dataMap_exconfig.put(1579854540813898752L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_exconfig", "t_wtp_exconfig", dataMap_exconfig, false));

        // The entity and table names diverge here: wtp_travelmeter is paired with
        // t_wtp_tripbaseset. A t_ prefix rule applied to the entity name would therefore pick the
        // wrong table.
        Map<Long, Long> dataMap_travelmeter = Maps.newHashMapWithExpectedSize(2);
        dataMap_travelmeter.put(1610156364577996801L, root_org);
        dataMap_travelmeter.put(1610156220763700224L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_travelmeter", "t_wtp_tripbaseset", dataMap_travelmeter, false));

        Map<Long, Long> dataMap_dailystaconfig = Maps.newHashMapWithExpectedSize(2);
        dataMap_dailystaconfig.put(1663045765729218560L, root_org);
        dataMap_dailystaconfig.put(1627433247157785600L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_dailystaconfig", "t_wtp_dailystaconfig", dataMap_dailystaconfig, false));

        Map<Long, Long> dataMap_exrule = Maps.newHashMapWithExpectedSize(2);
        dataMap_exrule.put(1579864946655630337L, root_org);
        dataMap_exrule.put(1579864901835297792L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_exrule", "t_wtp_exrule", dataMap_exrule, false));

        Map<Long, Long> dataMap_vacationplan = Maps.newHashMapWithExpectedSize(2);
        dataMap_vacationplan.put(1574734021739424769L, root_org);
        dataMap_vacationplan.put(1574734002462403584L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_vacationplan", "t_wtp_vacationplan", dataMap_vacationplan, false));

        Map<Long, Long> dataMap_exscheme = Maps.newHashMapWithExpectedSize(2);
        dataMap_exscheme.put(1579867354957878273L, root_org);
        dataMap_exscheme.put(1579867315934073856L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_exscheme", "t_wtp_exscheme", dataMap_exscheme, false));

        // wtp_tarvelrule is paired with table t_wtp_triprule. Both strings are passed verbatim, so
        // any edit must match the stored entity and table names exactly.
        Map<Long, Long> dataMap_tarvelrule = Maps.newHashMapWithExpectedSize(2);
        dataMap_tarvelrule.put(1610182318956313601L, root_org);
        dataMap_tarvelrule.put(1610164075663294464L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_tarvelrule", "t_wtp_triprule", dataMap_tarvelrule, false));

        // The entity wtp_incdecrules ends in s while its table t_wtp_incdecrule does not, which is
        // another pair that must be given explicitly.
        Map<Long, Long> dataMap_incdecrules = Maps.newHashMapWithExpectedSize(2);
        dataMap_incdecrules.put(1579819544145302529L, root_org);
        dataMap_incdecrules.put(1579819515414320128L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_incdecrules", "t_wtp_incdecrule", dataMap_incdecrules, false));

        Map<Long, Long> dataMap_otplan = Maps.newHashMapWithExpectedSize(2);
        dataMap_otplan.put(1621647520889309185L, root_org);
        dataMap_otplan.put(1621647503910766592L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_otplan", "t_wtp_otplan", dataMap_otplan, false));

        // Nine ids for wtp_dailystasource with a matching hint.
        Map<Long, Long> dataMap_dailystasource = Maps.newHashMapWithExpectedSize(9);
        dataMap_dailystasource.put(1627425789710440448L, root_org);
        dataMap_dailystasource.put(1627426487307080704L, root_org);
        dataMap_dailystasource.put(1627427211990537216L, root_org);
        dataMap_dailystasource.put(1627427846504846336L, root_org);
        dataMap_dailystasource.put(1627428623164118016L, root_org);
        dataMap_dailystasource.put(1627429924816032768L, root_org);
        dataMap_dailystasource.put(1627430545086485504L, root_org);
        dataMap_dailystasource.put(1627431372563944448L, root_org);
        dataMap_dailystasource.put(1627432464701985792L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_dailystasource", "t_wtp_dailystasource", dataMap_dailystasource, false));

        Map<Long, Long> dataMap_suppleplan = Maps.newHashMapWithExpectedSize(2);
        dataMap_suppleplan.put(1579763039186452481L, root_org);
        dataMap_suppleplan.put(1579763017845834752L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_suppleplan", "t_wtp_suppleplan", dataMap_suppleplan, false));

        Map<Long, Long> dataMap_perstaconfig = Maps.newHashMapWithExpectedSize(1);
        dataMap_perstaconfig.put(1627443808901797888L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_perstaconfig", "t_wtp_perstaconfig", dataMap_perstaconfig, false));

        Map<Long, Long> dataMap_tripchangeset = Maps.newHashMapWithExpectedSize(2);
        dataMap_tripchangeset.put(1610159688815575041L, root_org);
        dataMap_tripchangeset.put(1610159646780260352L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_tripchangeset", "t_wtp_tripchangeset", dataMap_tripchangeset, false));

        // Nine ids for wtp_perstasource with a matching hint.
        Map<Long, Long> dataMap_perstasource = Maps.newHashMapWithExpectedSize(9);
        dataMap_perstasource.put(1627435397216737280L, root_org);
        dataMap_perstasource.put(1627436255589438464L, root_org);
        dataMap_perstasource.put(1627437595065586688L, root_org);
        dataMap_perstasource.put(1627436909154276352L, root_org);
        dataMap_perstasource.put(1627438910952970240L, root_org);
        dataMap_perstasource.put(1627440076365501440L, root_org);
        dataMap_perstasource.put(1627440550984553472L, root_org);
        dataMap_perstasource.put(1627441935113263104L, root_org);
        dataMap_perstasource.put(1627442873773332480L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_perstasource", "t_wtp_perstasource", dataMap_perstasource, false));

        Map<Long, Long> dataMap_supplerule = Maps.newHashMapWithExpectedSize(2);
        dataMap_supplerule.put(1579759890514051072L, root_org);
        dataMap_supplerule.put(1579759913733719041L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_supplerule", "t_wtp_supplerule", dataMap_supplerule, false));

        // wtp_suppletimeset is paired with the shorter table name t_wtp_sutimeset and carries one
        // id.
        Map<Long, Long> dataMap_suppletimeset = Maps.newHashMapWithExpectedSize(1);
        dataMap_suppletimeset.put(1579753560462066688L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_suppletimeset", "t_wtp_sutimeset", dataMap_suppletimeset, false));

        Map<Long, Long> dataMap_qttype = Maps.newHashMapWithExpectedSize(4);
        dataMap_qttype.put(1666695290893207552L, root_org);
        dataMap_qttype.put(1666694639618459648L, root_org);
        dataMap_qttype.put(1666696455382992896L, root_org);
        dataMap_qttype.put(1666696773445454848L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_qttype", "t_wtp_qttype", dataMap_qttype, false));

        // Eighteen ids for wtp_vabaseset, matching the hint of 18.
        Map<Long, Long> dataMap_vabaseset = Maps.newHashMapWithExpectedSize(18);
        dataMap_vabaseset.put(1428085326231897088L, root_org);
        dataMap_vabaseset.put(1428085329176298497L, root_org);
        dataMap_vabaseset.put(1428086379614568448L, root_org);
        dataMap_vabaseset.put(1428086381367787521L, root_org);
        dataMap_vabaseset.put(1428087004037382144L, root_org);
        dataMap_vabaseset.put(1428087005933207553L, root_org);
        dataMap_vabaseset.put(1428087599108457472L, root_org);
        dataMap_vabaseset.put(1428087600752624641L, root_org);
        dataMap_vabaseset.put(1428096313647432704L, root_org);
        dataMap_vabaseset.put(1428096315761361921L, root_org);
        dataMap_vabaseset.put(1428096898148860928L, root_org);
        dataMap_vabaseset.put(1428096899918857217L, root_org);
        dataMap_vabaseset.put(1428099623750206464L, root_org);
        dataMap_vabaseset.put(1428099626090628097L, root_org);
        dataMap_vabaseset.put(1574024573521757184L, root_org);
        dataMap_vabaseset.put(1574025046823798784L, root_org);
        dataMap_vabaseset.put(1574025113429345296L, root_org);
        dataMap_vabaseset.put(1621057533839945728L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_vabaseset", "t_wtp_vabaseset", dataMap_vabaseset, false));

        // wtp_mobilerule's records are paired with t_wtp_mobileconf, a different table from the
        // t_wtp_mobilescheme used by wtp_mobilescheme above.
        Map<Long, Long> dataMap_mobilerule = Maps.newHashMapWithExpectedSize(1);
        dataMap_mobilerule.put(1580597438320738305L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_mobilerule", "t_wtp_mobileconf", dataMap_mobilerule, false));

        // wtp_taplan is paired with t_wtp_tripplan, another entity whose table name does not share
        // its stem.
        Map<Long, Long> dataMap_taplan = Maps.newHashMapWithExpectedSize(2);
        dataMap_taplan.put(1610183505667522561L, root_org);
        dataMap_taplan.put(1610183447358307328L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_taplan", "t_wtp_tripplan", dataMap_taplan, false));

        // Last block, with eight ids and a matching hint of 8. After it the list is complete and
        // is passed on without further changes.
        Map<Long, Long> dataMap_qtuseconfig = Maps.newHashMapWithExpectedSize(8);
        dataMap_qtuseconfig.put(1667332214989416449L, root_org);
        dataMap_qtuseconfig.put(1666877541463460864L, root_org);
        dataMap_qtuseconfig.put(1667291034708610049L, root_org);
        dataMap_qtuseconfig.put(1666874795377134592L, root_org);
        dataMap_qtuseconfig.put(1667331882792150017L, root_org);
        dataMap_qtuseconfig.put(1666876399656470528L, root_org);
        dataMap_qtuseconfig.put(1667332450315035649L, root_org);
        dataMap_qtuseconfig.put(1666880130196277248L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_qtuseconfig", "t_wtp_qtuseconfig", dataMap_qtuseconfig, false));

        // Given a param, this calls the five-argument afterExecuteSqlWithResult. Java picks that
        // overload over this four-argument method by arity, so the call never recurses into this
        // override. For the wtp_countset param it passes dbKey, "wtp_countset", "t_wtp_countset",
        // the one-entry map and false.
        Function<OrgBdUpgradeParam, UpgradeResult> function = param -> afterExecuteSqlWithResult(param.getDbKey(), param.getEntity(), param.getTableName(), param.getDataOrgMap(), param.isTreeType());
        // Passes dbKey, the param list and the forwarding function to
        // OrgUpgradeHelper.getUpgradeResult and returns its UpgradeResult unchanged. How the
        // params are walked and how per-entity results are combined is decided inside the helper,
        // not here.
        return OrgUpgradeHelper.getUpgradeResult(dbKey, list, function);
    }
}
