package app.ui;

/**
 * 3D 向量
 */
public class Vector3 {
    public int count;

    /**
     * X 的偏移量
     */
    public float offsetX;

    /**
     * Y 的偏移量
     */
    public float offsetY;

    /**
     * Z 的偏移量
     */
    @SuppressWarnings("unused")
    public float offsetZ;
}
