/*
 * Generates a four-digit captcha and draws it on a 120×50 bitmap. The code stays in the single
 * shared instance, so callers must call createBitmap and then read getCode on that same instance
 * to compare the user's input. Each new bitmap replaces the previous code.
 */
package britenex.myClass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：随机数字画在 Bitmap 上，getCode 取最后一次生成的验证码
 */
public class VerificationCode {
	private static final int WIDTH = 120, HEIGHT = 50;// 图片宽高(px)
	private static final int CODE_LENGTH = 4;// 验证码位数
	private static final int FONT_SIZE = 34;
	private static final int LINE_COUNT = 4;// 干扰线条数

	/**
	 * This is the one shared instance, created lazily under the class lock.
	 */
	private static VerificationCode instance;
	private final Random random = new Random();
	private String code = "";

	public static synchronized VerificationCode getInstance() {
		if (instance == null)
			instance = new VerificationCode();
		return instance;
	}

	/**
	 * 生成新的验证码并画成图片：白底，每位数字颜色、位置和倾斜随机，加干扰线。
	 */
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(random.nextInt(10));
		}
		// The code is stored before drawing, so getCode matches the digits on the bitmap just
		// returned.
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		paint.setFakeBoldText(true);
		// Here step is 120/5 = 24, so digit i starts at 12 + 24i plus up to 11 px of jitter. The
		// last digit's x is therefore at most 95, inside the width.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			paint.setTextSkewX(random.nextFloat() - 0.5f);
			int x = step / 2 + i * step + random.nextInt(step / 2);
			// The baseline falls between 34 and 49, so text of size 34 stays within the 50 px
			// height.
			int y = FONT_SIZE + random.nextInt(HEIGHT - FONT_SIZE);
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
		}
		paint.setTextSkewX(0);
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/** 最后一次 createBitmap 生成的验证码（之前为 ""） */
	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, which keeps digits and lines dark against the white
		// background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
