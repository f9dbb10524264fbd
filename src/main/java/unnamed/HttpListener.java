package unnamed;

public interface HttpListener {
	public void onResult(ResultData result) ;
	public void onData(ResultData result, ResponseData data) ;
}
