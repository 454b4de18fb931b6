// Stand-in for the attendance base file query service.
package kd.wtc.wtbs.business.web.file;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;

import java.util.List;

public class AttFileQueryServiceImpl implements IAttFileQueryService {
    private static final AttFileQueryServiceImpl INSTANCE = new AttFileQueryServiceImpl();

    public static AttFileQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public List<DynamicObject> queryAttFiles(AttFileQueryParam param) {
        throw new UnsupportedOperationException("issue 4: AttFileApi");
    }
}
