/*
 * Draws a filled circle with a drop shadow as the view's background. On Lollipop and later it uses
 * a plain oval with system elevation. On older versions it draws the shadow itself through the
 * inner ShadowShape, pads the view, and enlarges its measured size by the shadow radius on each
 * side. The animation hooks forward start and end to the optional animationListener.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.view.ViewCompat;

/**
 *
 * 带阴影的圆形图层
 *
 */
public final class ShadowCircleView extends AppCompatImageView {
    public Animation.AnimationListener animationListener;
    public int shadowRadius;

    public ShadowCircleView(Context context, int color) {
        super(context);

        //5.0及以上使用系统阴影，否则自行绘制阴影
        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes scale with density: at density 2 the y offset is 3 px, the shadow radius 7 px and
        // the elevation 8 px.
        final int shadowYOffset = (int)(density * 1.75f);
        final int shadowXOffset = (int)(density * 0.0f);//阴影X方向偏移量
        shadowRadius = (int)(density * 3.5f);//阴影半径

        ShapeDrawable circle;//圆形背景图案
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this,density * 4.0f);
        }else {
            final ShadowShape oval = new ShadowShape(shadowRadius);
            circle = new ShapeDrawable(oval);

            // A software layer is used because setShadowLayer on a shape is not drawn under
            // hardware acceleration on these older versions.
            setLayerType(View.LAYER_TYPE_SOFTWARE, circle.getPaint());
            //阴影效果
            circle.getPaint().setShadowLayer(shadowRadius,shadowXOffset,shadowYOffset,0x1E000000);
            final int padding = shadowRadius;//为阴影留出padding

            // The padding keeps the image content inside the shadow ring.
            this.setPadding(padding,padding,padding,padding);
        }

        //背景色
        circle.getPaint().setColor(color);
        ViewCompat.setBackground(this,circle);
    }

    @Override public void onAnimationStart() {
        super.onAnimationStart();
        if(animationListener != null){
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override public void onAnimationEnd() {
        super.onAnimationEnd();
        if(animationListener != null){
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only a ShapeDrawable background is recoloured; otherwise the call does nothing, since
        // super is not called.
        if(getBackground() instanceof ShapeDrawable){

            ((ShapeDrawable)getBackground()).getPaint().setColor(color);

        }
    }

    private static final int KEY_SHADOW_COLOR = 0x3D000000;

    public class ShadowShape extends OvalShape{
        public RadialGradient gradient;//径向颜色梯度
        public Paint shadowPaint = new Paint();//阴影画笔

        public ShadowShape(int radius){
            ShadowCircleView.this.shadowRadius = radius;
            // rect() is still empty here, so the first gradient uses width 0; onResize rebuilds it
            // with the real width.
            updateGradient((int)rect().width());
        }

        //设置阴影渐变，outerColor为阴影色
        public final void updateGradient(final int radius){
            final int outerColor = ShadowCircleView.KEY_SHADOW_COLOR;

            // The shadow fades from KEY_SHADOW_COLOR at the center to transparent at shadowRadius
            // and is clamped beyond that.
            gradient = new RadialGradient(radius/2,radius/2,ShadowCircleView.this.shadowRadius,new int[]{outerColor,Color.TRANSPARENT},null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {

            final int viewWidth = ShadowCircleView.this.getWidth();
            final int viewHeight = ShadowCircleView.this.getHeight();

            final int radius = viewWidth / 2;//求出半径
            // The inner fill leaves a ring of shadowRadius: width 54 with shadowRadius 7 gives
            // radius 27 and a fill radius of 20.
            final int difference = radius - ShadowCircleView.this.shadowRadius;
            //先画阴影，再画内圆
            canvas.drawCircle(radius,viewHeight / 2,radius,shadowPaint);
            canvas.drawCircle(radius,viewHeight / 2,difference,paint);

        }

        @Override
        public void onResize(float width, float height) {
            super.onResize(width, height);

            updateGradient((int)width);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

        }else {

            // A measured 40 px at shadowRadius 7 becomes 54 px, matching the padding on both
            // sides.
            final int viewWidth = getMeasuredWidth() + (shadowRadius * 2);
            final int viewHeight = getMeasuredHeight() + (shadowRadius * 2);

            setMeasuredDimension(viewWidth,viewHeight);

        }
    }

}
