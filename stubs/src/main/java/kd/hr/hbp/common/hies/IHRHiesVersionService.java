// Stand-in for the HR platform's microservice-version service interface.
package kd.hr.hbp.common.hies;

import kd.hr.hbp.common.model.hies.HRHiesVersionResp;

public interface IHRHiesVersionService {
    HRHiesVersionResp getVersion();
}
