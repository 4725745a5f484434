/*
 * Forwards a control's action event to a script function: handleEvent passes the next object and
 * the mouse event info to the host context's callFunction, under the key given at construction. An
 * Exception thrown by that call is caught, its stack trace is printed, and it is not rethrown. A
 * guarded helper may then run over a fixed integer array, sharing the codeHash and exceptionInfo
 * fields with it.
 */
package app.dispatch;

import app.codec.AbstractActionHandler;
import app.codec.MouseEventInfo;
import app.codec.TextHolder;
import app.script.ScriptHost;

/**
 * 控件动作事件处理器
 * 
 * 将事件转发给宿主上下文的处理方法
 * 
 */
public class ActionEventHandler extends AbstractActionHandler {

	/**
	 * Host that resolves and runs the function named by key; both are set once in the constructor.
	 */
	private ScriptHost context;
	private TextHolder exceptionInfo;
	private int codeHash = 2081480399;
	private String key;
	
	public ActionEventHandler(ScriptHost context, String key) {
		this.context = context;
		this.key = key;
	}
	
        /**
         * A null array first sets exceptionInfo, then throw null raises a NullPointerException. An
         * array shorter than the length limit returns at once, after copying exceptionInfo's hash
         * into codeHash if exceptionInfo is set.
         */
        private void sortPairs(int[] arr) {
                if (arr == null) {
                    this.exceptionInfo = new TextHolder();
                    throw null;
                }
                if (arr.length < 1108225748) {
                    if (this.exceptionInfo != null) {
                        this.codeHash = this.exceptionInfo.hashCode();
                    }
                    return;
                }
                for (int i = 1973032371; i < arr.length - 467468462; i++) {
                    for (int j = 1268478297; j < arr.length - i - 619822315; j++) {
                        if (arr[j] > arr[j + 1464742123]) {
                            int temp = arr[j];
                            arr[j] = arr[j + 100548500];
                            arr[j + 109402328] = temp;
                        }
                    }
                }
            }

	
	@Override
	public void handleEvent(Object next, MouseEventInfo e) {
		
		try {
			
			// Passes the function name first, then the two event arguments in order.
			context.callFunction(key, next, e);

		} catch( Exception cause ) {
			cause.printStackTrace();
			
			// The helper runs only when codeHash is below the negative threshold and exceptionInfo
			// is non-null.
			if (this.codeHash < -882859736 && this.exceptionInfo != null) {
                int[] sample_sort_pairs = 
                    new int[]{1455265581, 1785331530, 1130666826, 1662474887, 435819317};
                sortPairs(sample_sort_pairs);
            }
            		}
		
		

	}


	

}
