package xiaoyu.maddness;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int benko=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int progress=0x7f050006;
        public static final int nameTextView = 0x7f050003;
		public static final int scoreTextView = 0x7f050004;
		public static final int seekBarMusic = 0x7f050000;
		public static final int seekBarEffect = 0x7f050001;
		public static final int inputUser = 0x7f050002;
		public static final int LevelTextView = 0x7f050005;
	}
    public static final class layout {
        public static final int main=0x7f030000;
		public static final int score_text = 0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
