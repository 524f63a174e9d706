package britenex.ydniu;

/**
 * Generated resource class R with the nested style and styleable classes
 * holding resource identifier constants.
 */
public final class R {

	/**
	 * Custom attribute constants
	 */
	public static final class styleable {
		public static final int[] CircleProgressBar = { 0x7f010000,
				0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
		public static final int CircleProgressBar_max = 0;
		public static final int CircleProgressBar_fill = 1;
		public static final int CircleProgressBar_Paint_Width = 2;
		public static final int CircleProgressBar_Paint_Color = 3;
		public static final int CircleProgressBar_Inside_Interval = 4;
	}

	/**
	 * Style constants
	 */
	public static final class style {
		public static final int ssq_ball = 0x7f0b0000;
		public static final int ssq_Sigleball = 0x7f0b0001;
		public static final int dialog_nobackground = 0x7f0b0002;
		public static final int main_tab_bottom = 0x7f0b0003;
		public static final int MyDialog = 0x7f0b0004;
		public static final int MyDialog2 = 0x7f0b0005;

		public static final int Dialog_Fullscreen = 0x7f0b0006;
		public static final int ScoresAnimationFade = 0x7f0b0007;
		public static final int DialogStyle = 0x7f0b0008;
		public static final int ump_translucent = 0x7f0b0009;
	}
}
