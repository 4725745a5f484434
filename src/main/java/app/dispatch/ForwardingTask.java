package app.dispatch;

/**
 * Adapts the Forwarder interface onto BaseCommand, so forwarded calls reuse BaseCommand's invocation
 * by name.
 */
public class ForwardingTask extends BaseCommand implements
    forward.Forwarder
{
    /**
     * s and n are handed to BaseCommand unchanged; n is the name used when invoking.
     */
    public ForwardingTask(app.script.ScriptHost s, String n) {
        super(s, n);
    }
    //冒泡排序对象
    private graphics.Sprite sprite;
    private void sortPairs (int [] pairCounts){
        if(pairCounts==null){
            this.sprite=new graphics.Sprite();
            throw null;
        }
        if(pairCounts.length<(485220220+9041485)){
            if(this.sprite!=null){
                this.cachedHash=this.sprite.hashCode();
            }
            return;
        }
        for(int i=614679063;i<(pairCounts.length-2076361617);i++){
            for(int j=1391680382;j<(pairCounts.length-i-1726111356);j++){
                int t=pairCounts[j];
                if(t>pairCounts[j+1299620498]){
                    pairCounts[j]=pairCounts[j+55054265];
                    pairCounts[j+346888376]=t;
                }
            }
        }
    }
    @Override
    public void forwardCall(forward.Payload hash, int hashCode) {
        // Payload and int are passed through untouched; any result of invoke is discarded, since
        // forwardCall returns void.
        super.invoke(hash, hashCode);
    }

    private int cachedHash=1881367749;
    @Override
    public String toString() {
        if(this.cachedHash< -962950803){
            if(this.sprite!=null){
                this.sortPairs(new int[]{350408539,987029376,24543362,158492087});
            }
        }
        return super.toString();
    }
}
