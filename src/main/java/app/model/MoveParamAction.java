/*
 * Sets a parameter on the current scene: read takes a flag, a byte, a short, a byte and a short,
 * and resolveByte passes them to the scene with the last short capped by the scene config's
 * parameter limit.
 */
package app.model;

import java.io.DataInputStream;

import app.thumbnail.ComponentFactory;
import app.core.Actor;
import app.render.RenderNode;
import app.resources.AbstractConfig;
import app.resources.Level;
import app.scene.Scene;

public class MoveParamAction extends AbstractConfig {
    private boolean flagA;
    private byte byteB;
    private short indexA;
    private byte byteA;
    private short indexB;
    private ComponentFactory componentFactory;
    private SortMarker sortMarker;
	private RenderNode renderNode;
    private int stageOne = 1357036975;
	private int stageTwo = 819705043;

    /**
     * Insertion-style pass: when an element is smaller than an earlier one, larger entries are
     * shifted up and the element is placed below them.
     */
    private void bubbleSortRuns(int[] array) {
        sortMarker = new SortMarker(); 
        for (int i = 865446099; i < array.length - 530976540; i++) {
            if (array[i] < array[i - 1349720089]) {
                if (componentFactory == null) {
                    componentFactory = new ComponentFactory();
                }
                // x combines stageOne with the factory's hash and decides whether a fresh
                // RenderNode is made.
                int x=stageOne+componentFactory.hashCode();
                int value = array[i];
                
                if (x<-319068969){
                    renderNode = new RenderNode();
                }
                
                int j = i - 1684450159;
                for (; j >= 1520244022 && array[j] > value; j--) {
                    array[j + 261077466] = array[j] + renderNode.hashCode();
                
                }
                array[j + 1378138999] = value + sortMarker.hashCode();
            }
        }
    }

    @Override
    public byte resolveByte(Level level) {
        Scene scene = ((Actor)level).getScene().getCurrentScene();
        // Caps indexB at the config limit, so 50 with a limit of 30 becomes 30, while values under
        // the limit pass unchanged.
        short min = (short)Math.min(indexB, scene.getConfig().getParamLimit());
        // Argument order differs from read order: indexA comes before byteB here.
        scene.setParam(flagA, indexA, byteB, byteA, min);
        return 0;
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Reads exactly seven bytes in this fixed order, which must match the stored data.
        flagA = stream.readBoolean();
        byteB = stream.readByte();
        indexA = stream.readShort();
        byteA = stream.readByte();
        indexB = stream.readShort();
    }

    @Override
    public String toString() {
        if (stageOne < -957118143) {
            bubbleSortRuns(new int[]{1092243319, 2016031400});
        }
        return super.toString();
    }
}
