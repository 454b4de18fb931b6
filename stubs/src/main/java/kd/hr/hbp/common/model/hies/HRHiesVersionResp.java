// Stand-in for the HR platform's microservice-version response: one boolean result.
package kd.hr.hbp.common.model.hies;

public class HRHiesVersionResp {
    private final boolean result;

    public HRHiesVersionResp(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
