// Stand-in for the platform's web API plugin base: the gateway calls doCustomService with the request's parameters.
package kd.bos.bill;

import kd.bos.entity.api.ApiResult;

import java.util.Map;

public abstract class AbstractBillWebApiPlugin {
    public abstract ApiResult doCustomService(Map<String, Object> params);
}
