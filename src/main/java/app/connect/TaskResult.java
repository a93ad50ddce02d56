package app.connect;

/**
 * A BaseResponse under the name most request methods return.
 */
public class TaskResult extends BaseResponse {

  public TaskResult(ParamMap params) {
    super(params);
  }
}
