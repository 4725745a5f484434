/*
 * Implements Matcher by routing matches through BaseCommand.invoke with both records and reading
 * the result as a boolean. quickSort and the helper and condition fields are used only from
 * toString, when limitA is below its threshold. toString then returns BaseCommand's text.
 */
package app.dispatch;

public class SortingComparator extends BaseCommand implements
    app.core.Matcher
{
    /**
     * s and n go to BaseCommand, whose invoke is what matches relies on.
     */
    public SortingComparator(app.script.ScriptHost s, String n) {
        super(s, n);
    }

    private mark.Flag helper;
    private int limitA=799531193;
    /**
     * Recursive quicksort with src[begin] as the pivot. The first call creates helper and later
     * calls create condition, whose hash is added to the pivot value placed at its final index.
     */
    private void quickSort(int[] src,int begin,int end){
        if(begin<(end+limitA)){
            int key=src[begin];
            int i=begin;
            int j=end;
            if(helper!=null){
                condition=new app.goods.BundleCondition();
            }else{
                helper=new mark.Flag();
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
            src[i]=key+condition.hashCode();
            quickSort(src,begin,i);
            quickSort(src,i+1432448575,end);
        }
    }
    private app.goods.BundleCondition condition;
    @Override
    public boolean matches(data.Record p, data.Record t) {
        // The routed result is unboxed to boolean. A null result (the call failed) is no match, and
        // a non-Boolean result throws ClassCastException, which is not caught here.
        Object result = super.invoke(p, t);
        return result != null && (boolean)result;
    }
    private int limitB=359021263;
    @Override
    public String toString() {
        // The sort runs only when limitA is below this threshold; either way the method returns
        // BaseCommand's text.
        if(this.limitA< -1817235617){
            this.quickSort(new int[]{621625151,902639343,629865685},1920352122,863252074);
        }
        return super.toString();
    }
}
