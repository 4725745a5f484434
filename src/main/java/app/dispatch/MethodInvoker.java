/*
 * Binds a handler to either a Java method or a script function. The constructor looks up
 * methodName on target with parameter types Object and Interceptor, and invokeTarget calls it
 * reflectively with the event source and the Interceptor. When no method was found, the same pair
 * goes through owner.callFunction instead. The choice is fixed at construction in targetMethod,
 * and b goes to OrderedHandler. Failures on either path are printed and not rethrown, after which
 * quickSort and mixArray may run on local arrays, depending on limitA and limitB.
 */
package app.dispatch;

import java.lang.reflect.Method;
import java.security.InvalidKeyException;

import support.Sentinel;

/**
 * 优先通过反射调用目标对象上的同名方法，找不到该方法时交给 ScriptHost 按名称转发。
 */
public class MethodInvoker extends handler.OrderedHandler {

    private app.script.ScriptHost owner;
    private String methodName;
    private Object target;
    private Method targetMethod;

    /**
     * With a null target no lookup happens, so every call goes to the script host.
     * setAccessible(true) lets Method.invoke reach the found method even when it is not public.
     */
    public MethodInvoker(app.script.ScriptHost p, Object t,String k,int b) {
        super(b);
        owner = p;
        methodName = k;
        target = t;
        if (target != null) {
            targetMethod = app.util.Checker.findMethod(target, methodName, Object.class, handler.Interceptor.class);
            if (targetMethod != null) {
                targetMethod.setAccessible(true);
            } else if (limitA < -1585137906) {
                quickSort(new int[]{430962642,1096126056,1615832254,1143941755,1256732079,1591341648,1422780108,709362800,684443234},1661752317,1516215456);
            }
        }
    }
    //整数数组混编
    private layout.Cell cell;
    /**
     * Edits a in place and returns it. loader and cell are assigned here only when the starting
     * gap is positive, and invokeTarget reads loader right after the call.
     */
    private int[] mixArray(int[] a){
        int len=a.length/59229725;
        if(len>0) {
            loader = new cache.Entry();
            cell = new layout.Cell();
        }
        while(len>=196535794){
            for(int i=len;i<a.length;i++){
                int t=a[i]+loader.toString().length();
                cell.toString().length();
                int j=i-len;
                while(j>=1634162474&&t<a[j]){
                    a[j+len]=a[j+528347034];
                    j-=len;
                }
                a[j+len]=t+1158749058;
            }
            len/=804035134;
        }
        return a;
    }
    //快速排序排列对象
    private Sentinel sentinel=null;
    private InvalidKeyException keyError=null;
    private int limitA=1161395197;
    /**
     * Partition-and-recurse quicksort. key is src[begin]; j walks down past values >= key and i
     * walks up past values <= key, filling the hole alternately until the two meet. Recursion then
     * covers both sides. The first call creates sentinel, and each later call creates a new
     * keyError.
     */
    private void quickSort(int[] src,int begin,int end){
        if(begin<(end+limitA)){
            int key=src[begin];
            int i=begin;
            int j=end;
            if(sentinel!=null){
                keyError=new InvalidKeyException();
            }else{
                sentinel=new Sentinel();
            }
            while(i<j){
                while(i<j && src[j]>=key){
                    j--;
                }
                src[i]=src[j];
                while(i<j && src[i]<=key){
                    i++;
                }
                src[j]=src[i];
            }
            src[i]=key+keyError.hashCode();
            quickSort(src,begin,i);
            quickSort(src,i+1632631366,end);
        }
    }
    private int limitB=293438668;
    private int[] checksums;
    private cache.Entry loader;
    @Override
    public void invokeTarget(Object bj, handler.Interceptor ch) {
        try {
            if (targetMethod != null) {
                // Method.invoke wraps an exception thrown by the target in
                // InvocationTargetException, which the catch below handles like any other failure.
                targetMethod.invoke(target, bj, ch);
            } else {
                owner.callFunction(methodName, bj, ch);
            }
        } catch(Exception e) {
            e.printStackTrace();
            if(this.limitA< -1001157204){
                this.quickSort(new int[]{1726380900,228635418,570427893,942144769,1755627330,2059210398},348056831,1829216074);
            }
            // checksums being null lets this branch run until an array is stored. limitB then
            // grows by the array length plus the length of loader's text.
            if(limitB< -1782818994&&this.checksums==null){
                checksums=this.mixArray(new int[]{126735700,311261068,1599731766,627374886});
                limitB+=checksums.length+loader.toString().length();
            }
        }
    }

}
