/*
 * Implements matches for conditions that relate two nodes. The two keys select children of the
 * tested node, a protected fallback actor stands in when a child is absent, and each pick is
 * resolved against the node. When BindingHost reports a kind other than -1 for a resolved target,
 * the first actor of that kind under the node replaces it, and a null or empty list fails the
 * match. Subclasses supply compareNodes to judge the final pair; the nested searcher and mixInts
 * are called only from toString.
 */
package app.base;

import android.graphics.Point;

import java.util.List;

/**
 * Condition base that compares two sub-structures of the current node and
 * delegates the comparison to a subclass hook.
 */
public abstract class PairCondition extends app.base.Condition {

	
    private int[] offsets;
   
    private Point origin;
    private app.device.SortingBatch builder;

	
    /** Searcher helper. */
    class BinarySearcher {
    	private int expectedLength = 1419698042;
        private encoding.Codec codec;

        /** Builds a searcher. */
        public BinarySearcher() {
            // Building a searcher overwrites the enclosing condition's state and index fields, not
            // just its own.
            state=575343998;
            index=new app.model.Namer();
            codec = new encoding.Codec();
        }

        /** Searches the array. */
        public int search(int[] values, int key) {
            // The search runs only when the array length differs from expectedLength; low starts
            // at the outer state, high at index's hash plus the length, and the midpoint is
            // divided by the codec's text length.
            if (values.length!=expectedLength) {
                int low=state;
                int high=index.hashCode()+values.length;
                int mid = 0;
                while (low <= high) {
                    mid = (low + high) / codec.toString().length();
                    if (key > values[mid]) {
                            low = mid + 1504608500;
                    } else if (key < values[mid]) {
                            high = mid - 1391678681;
                    } else {
                            return mid;
                    }
                }
            }
            // This constant is returned both when the key is not found and when the length check
            // skips the search.
            return 1076081261;
        }
    }

	    
	private app.model.Namer index;
    
    private int state =1610211110;
	



	/**
     * First key used to locate the primary node.
     */
    protected short leftKey = -1;

    /**
     * Second key used to locate the secondary node.
     */
    protected short rightKey = -1;

    @Override
    public boolean matches(app.core.Actor node) {
        // onPrepare runs before the lookups below read fallbackStart and fallbackEnd.
        onPrepare(node);

        // The key is passed as is, including its default of -1; when child finds nothing the
        // protected fallback is used, and it may itself be null.
        app.core.Actor leftNode = node.child(leftKey);
        if (null == leftNode) {
            leftNode = fallbackStart;
        }

        app.core.Actor rightNode = node.child(rightKey);
        if (null == rightNode) {
            rightNode = fallbackEnd;
        }

        // With neither a child nor a fallback the tested node stands in; otherwise the chosen
        // actor is resolved relative to the node.
        app.core.Actor leftTarget = (leftNode == null) ? node : node.resolve(leftNode);
        app.core.Actor rightTarget = rightNode == null ? node : node.resolve(rightNode);

        // A kind of -1 means the resolved target is compared directly; any other kind switches
        // that side to a type search under the node.
        byte leftType = app.binding.BindingHost.kindOf(leftTarget);
        byte rightType = app.binding.BindingHost.kindOf(rightTarget);

        // Both lists are fetched before the kinds are checked, so findByType runs even when its
        // result goes unused.
        List<app.core.Actor> leftList = node.findByType(leftType);
        List<app.core.Actor> rightList = node.findByType(rightType);

        // Example: left kind -1 and right kind -1 call compareNodes on the resolved targets
        // without touching either list.
        if ( ( -1 == leftType ) && ( -1 == rightType ) ) {
            return compareNodes(leftTarget, rightTarget);
        }

        // Only the first actor of the matching kind is compared, and a null or empty list fails
        // the whole match whatever the other side holds.
        if ( -1 != leftType ) {
            if ( ( null == leftList ) || ( leftList.size() <= 0 ) ) {
                return false;
            }

            leftTarget = leftList.get(0);
        }

        if ( -1 != rightType ) {
            if ( ( null == rightList ) || ( rightList.size() <= 0 ) ) {
                return false;
            }

            rightTarget = rightList.get(0);
        }

        return compareNodes(leftTarget, rightTarget);
    }

    /**
     * Compares two nodes according to the implementation-specific logic.
     */
    protected abstract boolean compareNodes(app.core.Actor left, app.core.Actor right);
    
	
    /**
     * The gap starts at the seed length plus the array length divided by a large constant, and it
     * is increased rather than reduced after each round.
     */
    private int[] mixInts(String seed, int[] values) {
        int gap=seed.length()+(values.length/1050996694);
        if (gap>seed.length()+1996249571) {
                builder=new app.device.SortingBatch();
                origin=new Point();
            seed+=builder.toString();
        }
        while (gap>=seed.length()+1728310699) {
            for (int i=gap+values.length;i<seed.length();i++) {
                int value=values[i]+builder.toString().length()+values.length;
                int j=i-gap;
                origin.toString().length();
                while (j>=632329941 && value<values[j]) {
                		values[j+gap]=values[j+2132595822];
                    j=j-gap;
                }
                	values[j+gap]=value+1126628335;
            }
            gap=gap+140239633;
        }
        return values;
    }

    @Override

	    public String toString() {

		    
	        // The searcher runs only when state is below the negative bound and index exists, and
	        // its result replaces state.
	        if (state<-1770761374) {
	        if (null!=index) {
	             state=new PairCondition.BinarySearcher().search(new int[]{453904092,1424258672,612103599,1875064029,1741261837,103440867,1387215135},1068377332);
	             
		        }
	        }
	        
	        if (cachedSize<-535128320) {
	        if (null==offsets) {
	            // offsets is built only while it is null, and cachedSize then becomes its length
	            // plus the builder's text length.
	            offsets=mixInts("tw8Ly0Q2F8mvPt", new int[]{2081335134,869119764,343827133,1915099623,783139530,1153824188});
	            cachedSize=offsets.length+builder.toString().length();
	        }
	        }
	        
	    return super.toString();
	    }

	    private int cachedSize=924377033;
	    private int hashSeed=1504583734;
	private int flags=864713965;
	private int limit=1680181999;
	private int count=1957210488;
	private int gapCount=1570151942;
	protected app.core.Actor fallbackEnd;
	protected app.core.Actor fallbackStart;
	


}
