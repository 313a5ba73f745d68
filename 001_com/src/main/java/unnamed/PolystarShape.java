/*
 * Immutable description of a star or polygon whose geometry comes from value sources: point count,
 * position, rotation, and inner and outer radius and roundedness. toContent turns it into a
 * PolystarContent for a given drawable and layer, passing itself so the content can read these
 * sources.
 */
package unnamed;

import android.graphics.PointF;

/**
 * A polystar or polygon path.
 */
public class PolystarShape implements ContentModel {
    //形状的名字
    public final String name;
    //形状的类型
    public final ShapeType type;


    public final FloatValueSource points;
    public final ValueSource<PointF, PointF> position;
    public final FloatValueSource rotation;
    public final FloatValueSource innerRadius;
    public final FloatValueSource outerRadius;
    public final FloatValueSource innerRoundedness;
    public final FloatValueSource outerRoundedness;
    /**
     * Only stored and exposed through isHidden; nothing in this class reads it.
     */
    public final boolean hidden;

    /**
     * References are stored as given, with no null checks.
     */
    public PolystarShape(String name, ShapeType type, FloatValueSource points,
                         ValueSource<PointF, PointF> position, FloatValueSource rotation,
                         FloatValueSource innerRadius, FloatValueSource outerRadius, FloatValueSource innerRoundedness,
                         FloatValueSource outerRoundedness, boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundedness = innerRoundedness;
        this.outerRoundedness = outerRoundedness;
        this.hidden = hidden;
    }

    public FloatValueSource getInnerRadius() {
        return innerRadius;
    }

    public FloatValueSource getInnerRoundedness() {
        return innerRoundedness;
    }

    public String getName() {
        return name;
    }

    public FloatValueSource getOuterRadius() {
        return outerRadius;
    }

    public FloatValueSource getOuterRoundedness() {
        return outerRoundedness;
    }

    public FloatValueSource getPoints() {
        return points;
    }

    public ShapeType getType() {
        return type;
    }

    public ValueSource<PointF, PointF> getPosition() {
        return position;
    }

    public FloatValueSource getRotation() {
        return rotation;
    }

    /**
     * Builds a new content object on each call, bound to the given drawable and layer.
     */
    @Override
    public DrawContent toContent(AnimDrawable drawable, DrawLayer layer) {
        return new PolystarContent(drawable, layer, this);
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Each constant carries the integer code that forValue matches against.
     */
    public enum ShapeType {
        STAR(1),
        POLYGON(2);

        public final int value;

        ShapeType(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants; an unknown code such as 3 returns null, so callers
         * must handle a null type.
         */
        public static ShapeType forValue(int value) {
            for (ShapeType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
