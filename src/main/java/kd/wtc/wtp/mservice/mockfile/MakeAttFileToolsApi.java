/*
 * Web API that checks every configured code once, then runs several parallel tasks that each
 * create a batch of persons and attendance files. It returns the save results of all the tasks.
 */
package kd.wtc.wtp.mservice.mockfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import kd.bos.bill.AbstractBillWebApiPlugin;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.api.ApiResult;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;

/**
 * 创建人员,并创建考勤档案
 * 参数:
 * "batchLimit": 每个线程创建跑批人数
 * "batchCount": 线程数量
 * "personDate": 生效日期
 * "prefix": 工号前缀
 * "gzrc", "kqzq", "xjfa", "ccfa", "jbfa", "ycfa", "bqfa", "zjfa", "gsjxgz": 各方案编码
 * "org": 组织编码
 * "adminorg": 任职经历行政组织编码
 * "affiliateadminorg": 归属行政组织编码
 * "dependency": 国家/地区编码
 * "dependencytype": 归属地编码
 * "timezone": 时区编码
 */
public class MakeAttFileToolsApi extends AbstractBillWebApiPlugin {

    /**
     * One pool of 30 threads is shared by all requests. The timestamp makes the pool name distinct
     * per class load.
     */
    private static final ThreadPool THREAD_POOL = ThreadPools.newFixedThreadPool("wtc.makAttFile" + System.currentTimeMillis(), 30);

    private final static Log LOGGER = LogFactory.getLog(MakeAttFileToolsApi.class);

    @Override
    public ApiResult doCustomService(Map<String, Object> params) {
        MakeAttFileTool makeAttFileTool = new MakeAttFileTool(params);
        List<String> errorList = makeAttFileTool.checkParams();
        // 当前层校验 id
        List<OperationResult> operationResults = new ArrayList<>();
        // Fails before any thread starts, listing every key whose code was absent or not found.
        if(!errorList.isEmpty()){
            return ApiResult.fail("these key not found id from db,"+errorList);
        }

        int threadNum = castNumber(params.get(ApiParams.BATCH_COUNT));
        // Values of 0 or less, or 20 and above, become 20. An unparseable value becomes 1 through
        // castNumber, and 5 stays 5.
        if (threadNum <= 0 || threadNum >= 20){
            threadNum = 20;
        }

        List<Future<OperationResult>> futureList = new ArrayList<>(16);
        for (int i = 0; i < threadNum; i++) {
            // Every task receives the same resolved idMap, so the lookups in checkParams run only
            // once per request.
            futureList.add(THREAD_POOL.submit(()-> doSingleThread(params, makeAttFileTool.getIdMap())));
        }

        for (Future<OperationResult> future : futureList) {
            try {
                // Blocks until each task ends. A failed task is logged and dropped, so the result
                // list can be shorter than the task count.
                operationResults.add(future.get());
            } catch (Exception e) {
                LOGGER.warn("get result error", e);
            }
        }
        return ApiResult.success(operationResults);
    }

    private OperationResult doSingleThread(Map<String,Object> params, Map<String, DynamicObject> idMap) {
        MakeAttFileTool makeAttFileTool = new MakeAttFileTool(params);
        makeAttFileTool.setIdMap(idMap);
        MakePersonTool makePersonTool = new MakePersonTool(params);
        DynamicObject[] person = makePersonTool.makePersonOp(castNumber(params.get(ApiParams.LIMIT)));
        return makeAttFileTool.geneAttFile(person);
    }

    /**
     * Null or non-numeric input, such as "abc", yields 1 instead of an exception.
     */
    private int castNumber(Object number){
        try {
            return Integer.parseInt(String.valueOf(number));
        }catch (Exception exp){
            return 1;
        }
    }


}
