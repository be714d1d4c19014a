/*
 * Final CubismUserModel subclass that adds only a public no-argument constructor.
 */
package live2d.loader;

import com.live2d.sdk.cubism.framework.model.CubismUserModel;

public final class Live2dUserModel extends CubismUserModel {
    public Live2dUserModel() {
        super();
    }
}
