/*
 * Contract for creating an actor from a scene cell and formatting indexed values.
 */
package app.core;

import app.render2.MapScene;

/**
 * 实体工厂接口：根据地图场景与行列创建演员。
 */
public interface ActorFactory {
    Actor decodeBlock(MapScene scene, short col, short row);

    Object format(int index, Object... args);
}
