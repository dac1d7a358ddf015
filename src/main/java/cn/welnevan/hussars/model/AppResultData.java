package cn.welnevan.hussars.model;

/**
 * The back end's reply envelope {code, msg, serdata}, posted on the EventBus tagged with the
 * eventType of the call that produced it.
 */
public class AppResultData<T> {
    public static final int SUCCESS = 200;
    public static final int TOKEN_OVERDUE = 401;

    private Integer code;
    private String msg;
    private T serdata;
    private String eventType;

    public AppResultData() {
    }

    public AppResultData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * The message shown for a request that failed before the server answered.
     */
    public static String getErrorMsg(String error) {
        if (error == null || error.isEmpty()) {
            return "网络异常，请稍后重试";
        }
        return "网络异常，请稍后重试(" + error + ")";
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getSerdata() {
        return serdata;
    }

    public void setSerdata(T serdata) {
        this.serdata = serdata;
    }

    /**
     * The same payload as serdata.
     */
    public T getData() {
        return serdata;
    }

    public void setData(T data) {
        this.serdata = data;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
