// Stand-in for the attendance base file query service contract.
package kd.wtc.wtbs.business.web.file;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;

import java.util.List;

public interface IAttFileQueryService {
    List<DynamicObject> queryAttFiles(AttFileQueryParam param);
}
