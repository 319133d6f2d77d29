/*
 * Turns chat text into a SpannableString in which face codes are drawn as small images cut from
 * two sprite-sheet drawables. First, toSpannableString rewrites the text through iosEmojiMap and
 * filterEmojiMap. It then makes one regex pass for bracketed names such as "[微笑]" and a second
 * pass for numeric codes such as "#[1|58389]". Each match is resolved by getQQFaceIcon or
 * getEmojiIcon, which look the code up in a grid-index map, crop that cell from the sheet and
 * cache the crop. The maps, sheets and cache are static and so shared by every instance; initData
 * fills them, and clearDta empties the cache and recycles both sheets.
 */
package ewei.mobliesdk.main.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import ewei.mobliesdk.main.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换
 */
public class FaceIconUtils {
    /**
     * Log tag used for each matched face text.
     */
    private static final String TAG = "FaceIconUtils";
    /**
     * Supplies the resources for decoding the sheets in initData and the context for every
     * ImageSpan.
     */
    Activity context;
    /**
     * Cache of cropped face images keyed by the exact face text, holding entries of both kinds.
     * The key shapes ("[..]" versus "#[1|..]") cannot collide, so one map serves both.
     */
    private static Map<String, Bitmap> theBitmap;
    /**
     * Bracketed face name to cell index (0..104) in the QQ sheet.
     */
    private static Map<String, Integer> qqEmoji;
    /**
     * Numeric "#[1|n]" code to cell index (0..167) in the emoji sheet.
     */
    private static Map<String, Integer> theEmoji;
    /**
     * Text shortcut such as "/:bye" to a bracketed name that is also a qqEmoji key. It is public
     * and static, so entries added elsewhere take part in replaceInfo.
     */
    public static final Map<String, String> filterEmojiMap = new HashMap<String, String>();
    /**
     * Two-code sequences to a single emoji code that is a theEmoji key.
     */
    public static final Map<String, String> iosEmojiMap = new HashMap<String, String>();

    // 表情之QQ表情（共105个）
    private static final int qqPieceX = 15; // 横向个数
    /**
     * 15 columns by 7 rows gives exactly 105 cells, matching indices 0..104 in qqEmoji.
     */
    private static final int qqPieceY = 7; // 纵向个数
    /**
     * Whole QQ sprite sheet, decoded in initData and recycled by clearDta.
     */
    private static Bitmap bitmap_qq; // QQ 表情

    // 表情之Emoji表情（共168个）
    private static final int emojiPieceX = 15; // 横向个数
    /**
     * 15 columns by 12 rows gives 180 cells, of which theEmoji uses the first 168 (0..167).
     */
    private static final int emojiPieceY = 12; // 纵向个数
    private static Bitmap bitmap_emoji; // Emoji 表情

    /**
     * Because the maps are static, only the first instance (or one created after they were nulled)
     * runs initData. Later instances reuse the loaded data and only set their own context.
     */
    public FaceIconUtils(Activity context) {
        this.context = context;
        if (qqEmoji == null || theEmoji == null) {
            initData();
        }
        if (theBitmap == null) {
            theBitmap = new HashMap<String, Bitmap>();
        }
    }

    /**
     * The returned string holds the rewritten text from replaceInfo, not the caller's original, so
     * its length can differ from the input.
     */
    public SpannableString toSpannableString(String text) {

        // Rewriting must come first so that shortcuts like "/:bye" have already become "[再见]" when
        // the bracket pattern runs.
        text = replaceInfo(text);

        SpannableString spannableString = new SpannableString(text);

        // Matches '[' then one or more CJK ideographs or the letters O, K, N, then ']'. With
        // CASE_INSENSITIVE, "[ok]" also matches, but qqEmoji keys are case-sensitive, so that text
        // gets no image.
        Pattern pattern = Pattern.compile("(\\[)[\\u4e00-\\u9fa5OKNO]+(\\])",
                Pattern.CASE_INSENSITIVE);
        // Matches "#[1|" followed by digits and "]", the shape of every theEmoji key.
        Pattern patternEmoji = Pattern
                .compile("(\\#\\[1\\|)\\d+(\\])",
                        Pattern.CASE_INSENSITIVE);
        // Both matchers scan the same rewritten text. The bracket class excludes '1' and '|', so
        // the two patterns never match the same span.
        Matcher matcher = pattern.matcher(text);
        Matcher emojiMatcher = patternEmoji.matcher(text);
        Bitmap bitmap = null;
        String faceText;
        // Offset from which indexOf searches for the current match; it moves forward as spans are
        // placed.
        int start = 0;
        while (matcher.find()) {
            faceText = matcher.group();
            Tool.logI(TAG, faceText);
            // Returns null for a well-formed name that is not in qqEmoji, for example "[你好]". The
            // match is then skipped and start does not move.
            bitmap = getQQFaceIcon(faceText);
            if (bitmap == null) {
                Tool.logI("", "bitmap为空");
                continue;
            }
            ImageSpan imageSpan = new ImageSpan(context, bitmap,
                    ImageSpan.ALIGN_BASELINE);
            // Searching from start rather than 0 makes a repeated face land on its own occurrence.
            // In "[微笑][微笑]" the first search finds 0, and the second, starting at 3, finds 4.
            int startIndex = text.indexOf(faceText, start);
            int endIndex = startIndex + faceText.length();
            // A negative index means the text was not found; the span is then left out rather than
            // passing an invalid range to setSpan.
            if (startIndex >= 0)
                spannableString.setSpan(imageSpan, startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The new start is the index of the closing ']'. The next match must begin at or after
            // endIndex, so searching from one character earlier still finds it. Example: a
            // 4-character face at 0 gives endIndex 4 and start 3.
            start = endIndex - 1;
        }
        // The emoji matcher scans from the beginning of the text, so the search offset has to
        // restart at 0.
        start = 0;
        while (emojiMatcher.find()) {
            faceText = emojiMatcher.group();
            Tool.logI(TAG, faceText);
            // Returns null for a code of the right shape that is not a theEmoji key, such as an
            // unmapped "#[1|12345]".
            bitmap = getEmojiIcon(faceText);
            if (bitmap == null) {
                Tool.logI("", "bitmap为空");
                continue;
            }
            ImageSpan imageSpan = new ImageSpan(context, bitmap,
                    ImageSpan.ALIGN_BASELINE);
            // The same offset logic as the bracket pass, applied to emoji codes.
            int startIndex = text.indexOf(faceText, start);

            int endIndex = startIndex + faceText.length();

            if (startIndex >= 0)
                spannableString.setSpan(imageSpan, startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Moves the offset to the closing ']' of this code so a repeated code is found at its
            // next occurrence.
            start = endIndex - 1;
        }

        // Text with no recognised face comes back as plain spannable text with no spans.
        return spannableString;
    }

    /**
     * 将iOS Emoji编码和文字表情代码替换为本地表情代码
     */
    private String replaceInfo(String text) {
        // Each String.replace swaps every occurrence of a key. All iosEmojiMap keys are applied
        // before any filterEmojiMap key; within each map the order is the HashMap's iteration
        // order. Before initData has run, both maps are empty and the text is returned unchanged.
        String resStr = text;
        for (Entry<String, String> entry : iosEmojiMap.entrySet()) {
            resStr = resStr.replace(entry.getKey(), entry.getValue());
        }
        for (Entry<String, String> entry : filterEmojiMap.entrySet()) {
            resStr = resStr.replace(entry.getKey(), entry.getValue());
        }
        return resStr;
    }

    /**
     * 转换QQ表情
     */
    public Bitmap getQQFaceIcon(String fromInfo) {

        Bitmap resBitMap = null;

        // A cache hit skips the map lookup and the crop, so each face text is cut from the sheet
        // at most once until clearDta runs.
        if (theBitmap.containsKey(fromInfo)) {
            // 如果已经加载,直接获取,显示.
            resBitMap = theBitmap.get(fromInfo);
        } else if (qqEmoji.containsKey(fromInfo)) {
            // 如果没有加载,根据索引从表情图中截取,然后缓存
            int bitmapIndex = qqEmoji.get(fromInfo);
            // After clearDta the sheet is recycled but the static reference remains, so the
            // constructor's null check does not reload it. This branch decodes the sheets again
            // and rebuilds the maps.
            if (bitmap_qq.isRecycled()) {
                initData();
            }
            // Index to grid cell in row-major order. For index 16, row = 16 / 15 = 1 and column =
            // 16 % 15 = 1.
            int tempY = bitmapIndex / qqPieceX;
            int tempX = bitmapIndex % qqPieceX;
            // The division is integer division before widening to double, so the cell size is
            // floored. A 450×210 sheet gives 30×30 cells, and index 16 is cut at (30, 30).
            double width = bitmap_qq.getWidth() / qqPieceX;
            double height = bitmap_qq.getHeight() / qqPieceY;
            int xValue = (int) (tempX * width);
            int yValue = (int) (tempY * height);
            // Crops one cell-sized rectangle out of the sheet to make the face image.
            resBitMap = Bitmap.createBitmap(bitmap_qq, xValue, yValue,
                    (int) width, (int) height);
            // Stores the crop under the face text for later calls.
            theBitmap.put(fromInfo, resBitMap);
        }

        // Null when the text is in neither the cache nor qqEmoji.
        return resBitMap;
    }


    /**
     * 转换Emoji表情
     */
    public Bitmap getEmojiIcon(String fromInfo) {
        Bitmap resBitMap = null;

        // Cache lookup shared with the bracketed faces; the two key shapes keep the entries apart.
        if (theBitmap.containsKey(fromInfo)) {
            // 如果已经加载,直接获取,显示.
            resBitMap = theBitmap.get(fromInfo);
        } else if (theEmoji.containsKey(fromInfo)) {
            // 如果没有加载,根据索引从表情图中截取,然后缓存
            int bitmapIndex = theEmoji.get(fromInfo);
            // Same reload path as the QQ sheet: a recycled emoji sheet triggers initData, which
            // decodes both sheets again.
            if (bitmap_emoji.isRecycled()) {
                initData();
            }
            // Row-major lookup on the 15-wide grid. For index 167, row = 167 / 15 = 11 and column
            // = 167 % 15 = 2, the third cell of the last row.
            int tempY = bitmapIndex / emojiPieceX;
            int tempX = bitmapIndex % emojiPieceX;
            // The emoji sheet is divided by 12 rows; the integer division floors the cell size as
            // in the QQ version.
            double width = bitmap_emoji.getWidth() / emojiPieceX;
            double height = bitmap_emoji.getHeight() / emojiPieceY;
            int xValue = (int) (tempX * width);
            int yValue = (int) (tempY * height);
            // Cuts the emoji cell out of the sheet.
            resBitMap = Bitmap.createBitmap(bitmap_emoji, xValue, yValue,
                    (int) width, (int) height);
            // Caches the crop under its "#[1|n]" code.
            theBitmap.put(fromInfo, resBitMap);
        }

        // Null when the code is neither cached nor a theEmoji key.
        return resBitMap;
    }

    /**
     * 清除数据
     */
    public void clearDta() {
        // The cache is emptied before the sheets are recycled. Any later lookup therefore misses
        // the cache, sees a recycled sheet and reloads through initData.
        theBitmap.clear();
        // The isRecycled checks let clearDta be called repeatedly without recycling a sheet twice.
        if (!bitmap_qq.isRecycled())
            bitmap_qq.recycle();
        if (!bitmap_emoji.isRecycled())
            bitmap_emoji.recycle();
    }

    /**
     * 初始化默认数据
     */
    public void initData() {
        // Both index maps are replaced with new instances on every call, so a reload starts from
        // the fixed tables below.
        qqEmoji = new HashMap<String, Integer>();
        theEmoji = new HashMap<String, Integer>();
        // Decodes the full sheets from this instance's context resources. Cell positions in the
        // index maps assume the sheet layout described by the piece constants.
        bitmap_qq = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ewei_chat_qq_faceicon);

        bitmap_emoji = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ewei_chat_qq_emoji);
        // Each index is a cell position read left to right, top to bottom, 15 per row. "[微笑]" is
        // cell (0, 0), and "[右太极]" at 104 is the last cell of row 6.
        qqEmoji.put("[微笑]", 0);
        qqEmoji.put("[撇嘴]", 1);
        qqEmoji.put("[色]", 2);
        qqEmoji.put("[发呆]", 3);
        qqEmoji.put("[得意]", 4);
        qqEmoji.put("[流泪]", 5);
        qqEmoji.put("[害羞]", 6);
        qqEmoji.put("[闭嘴]", 7);
        qqEmoji.put("[睡]", 8);
        qqEmoji.put("[大哭]", 9);
        qqEmoji.put("[尴尬]", 10);
        qqEmoji.put("[发怒]", 11);
        qqEmoji.put("[调皮]", 12);
        qqEmoji.put("[呲牙]", 13);
        qqEmoji.put("[惊讶]", 14);
        qqEmoji.put("[难过]", 15);
        qqEmoji.put("[酷]", 16);
        qqEmoji.put("[冷汗]", 17);
        qqEmoji.put("[抓狂]", 18);
        qqEmoji.put("[吐]", 19);
        qqEmoji.put("[偷笑]", 20);
        qqEmoji.put("[愉快]", 21);
        qqEmoji.put("[白眼]", 22);
        qqEmoji.put("[傲慢]", 23);
        qqEmoji.put("[饥饿]", 24);
        qqEmoji.put("[困]", 25);
        qqEmoji.put("[惊恐]", 26);
        qqEmoji.put("[流汗]", 27);
        qqEmoji.put("[憨笑]", 28);
        qqEmoji.put("[悠闲]", 29);
        qqEmoji.put("[奋斗]", 30);
        qqEmoji.put("[咒骂]", 31);
        qqEmoji.put("[疑问]", 32);
        qqEmoji.put("[嘘]", 33);
        qqEmoji.put("[晕]", 34);
        qqEmoji.put("[疯了]", 35);
        qqEmoji.put("[衰]", 36);
        qqEmoji.put("[骷髅]", 37);
        qqEmoji.put("[敲打]", 38);
        qqEmoji.put("[再见]", 39);
        qqEmoji.put("[擦汗]", 40);
        qqEmoji.put("[抠鼻]", 41);
        qqEmoji.put("[鼓掌]", 42);
        qqEmoji.put("[糗大了]", 43);
        qqEmoji.put("[坏笑]", 44);
        qqEmoji.put("[左哼哼]", 45);
        qqEmoji.put("[右哼哼]", 46);
        qqEmoji.put("[哈欠]", 47);
        qqEmoji.put("[鄙视]", 48);
        qqEmoji.put("[委屈]", 49);
        qqEmoji.put("[快哭了]", 50);
        qqEmoji.put("[阴险]", 51);
        qqEmoji.put("[亲亲]", 52);
        qqEmoji.put("[吓]", 53);
        qqEmoji.put("[可怜]", 54);
        qqEmoji.put("[菜刀]", 55);
        qqEmoji.put("[西瓜]", 56);
        qqEmoji.put("[啤酒]", 57);
        qqEmoji.put("[篮球]", 58);
        qqEmoji.put("[乒乓]", 59);
        qqEmoji.put("[咖啡]", 60);
        qqEmoji.put("[饭]", 61);
        qqEmoji.put("[猪头]", 62);
        qqEmoji.put("[玫瑰]", 63);
        qqEmoji.put("[凋谢]", 64);
        qqEmoji.put("[嘴唇]", 65);
        qqEmoji.put("[爱心]", 66);
        qqEmoji.put("[心碎]", 67);
        qqEmoji.put("[蛋糕]", 68);
        qqEmoji.put("[闪电]", 69);
        qqEmoji.put("[炸弹]", 70);
        qqEmoji.put("[刀]", 71);
        qqEmoji.put("[足球]", 72);
        qqEmoji.put("[瓢虫]", 73);
        qqEmoji.put("[便便]", 74);
        qqEmoji.put("[月亮]", 75);
        qqEmoji.put("[太阳]", 76);
        qqEmoji.put("[礼物]", 77);
        qqEmoji.put("[拥抱]", 78);
        qqEmoji.put("[强]", 79);
        qqEmoji.put("[弱]", 80);
        qqEmoji.put("[握手]", 81);
        qqEmoji.put("[胜利]", 82);
        qqEmoji.put("[抱拳]", 83);
        qqEmoji.put("[勾引]", 84);
        qqEmoji.put("[拳头]", 85);
        qqEmoji.put("[差劲]", 86);
        qqEmoji.put("[爱你]", 87);
        qqEmoji.put("[NO]", 88);
        qqEmoji.put("[OK]", 89);
        qqEmoji.put("[爱情]", 90);
        qqEmoji.put("[飞吻]", 91);
        qqEmoji.put("[跳跳]", 92);
        qqEmoji.put("[发抖]", 93);
        qqEmoji.put("[怄火]", 94);
        qqEmoji.put("[转圈]", 95);
        qqEmoji.put("[磕头]", 96);
        qqEmoji.put("[回头]", 97);
        qqEmoji.put("[跳绳]", 98);
        qqEmoji.put("[投降]", 99);
        qqEmoji.put("[激动]", 100);
        qqEmoji.put("[乱舞]", 101);
        qqEmoji.put("[献吻]", 102);
        qqEmoji.put("[左太极]", 103);
        qqEmoji.put("[右太极]", 104);

        // Codes with their emoji-sheet cells; the key order here is the row-major order of the
        // sheet.
        theEmoji.put("#[1|58389]", 0);
        theEmoji.put("#[1|57430]", 1);
        theEmoji.put("#[1|57431]", 2);
        theEmoji.put("#[1|58388]", 3);
        theEmoji.put("#[1|58373]", 4);
        theEmoji.put("#[1|57606]", 5);
        theEmoji.put("#[1|58392]", 6);
        theEmoji.put("#[1|58391]", 7);
        theEmoji.put("#[1|58381]", 8);
        theEmoji.put("#[1|58372]", 9);
        theEmoji.put("#[1|58378]", 10);
        theEmoji.put("#[1|57605]", 11);
        theEmoji.put("#[1|58377]", 12);
        theEmoji.put("#[1|58382]", 13);
        theEmoji.put("#[1|58370]", 14);
        theEmoji.put("#[1|57608]", 15);
        theEmoji.put("#[1|58371]", 16);
        theEmoji.put("#[1|57432]", 17);
        theEmoji.put("#[1|58375]", 18);
        theEmoji.put("#[1|58369]", 19);
        theEmoji.put("#[1|58383]", 20);
        theEmoji.put("#[1|58379]", 21);
        theEmoji.put("#[1|58374]", 22);
        theEmoji.put("#[1|58387]", 23);
        theEmoji.put("#[1|58385]", 24);
        theEmoji.put("#[1|58386]", 25);
        theEmoji.put("#[1|58384]", 26);
        theEmoji.put("#[1|57607]", 27);
        theEmoji.put("#[1|57433]", 28);
        theEmoji.put("#[1|58390]", 29);
        theEmoji.put("#[1|58376]", 30);
        theEmoji.put("#[1|58380]", 31);
        theEmoji.put("#[1|57626]", 32);
        theEmoji.put("#[1|57612]", 33);
        theEmoji.put("#[1|57378]", 34);
        theEmoji.put("#[1|57379]", 35);
        theEmoji.put("#[1|58153]", 36);
        theEmoji.put("#[1|58158]", 37);
        theEmoji.put("#[1|58165]", 38);
        theEmoji.put("#[1|58167]", 39);
        theEmoji.put("#[1|58166]", 40);
        theEmoji.put("#[1|57660]", 41);
        theEmoji.put("#[1|58161]", 42);
        theEmoji.put("#[1|57406]", 43);
        theEmoji.put("#[1|57629]", 44);
        theEmoji.put("#[1|57434]", 45);
        theEmoji.put("#[1|57358]", 46);
        theEmoji.put("#[1|58401]", 47);
        theEmoji.put("#[1|57357]", 48);
        theEmoji.put("#[1|57361]", 49);
        theEmoji.put("#[1|57902]", 50);
        theEmoji.put("#[1|57903]", 51);
        theEmoji.put("#[1|57905]", 52);
        theEmoji.put("#[1|57904]", 53);
        theEmoji.put("#[1|57359]", 54);
        theEmoji.put("#[1|57676]", 55);
        theEmoji.put("#[1|57617]", 56);
        theEmoji.put("#[1|58405]", 57);
        theEmoji.put("#[1|57345]", 58);
        theEmoji.put("#[1|57346]", 59);
        theEmoji.put("#[1|57349]", 60);
        theEmoji.put("#[1|57348]", 61);
        theEmoji.put("#[1|57422]", 62);
        theEmoji.put("#[1|57628]", 63);
        theEmoji.put("#[1|57347]", 64);
        theEmoji.put("#[1|57418]", 65);
        theEmoji.put("#[1|57419]", 66);
        theEmoji.put("#[1|57417]", 67);
        theEmoji.put("#[1|57416]", 68);
        theEmoji.put("#[1|57420]", 69);
        theEmoji.put("#[1|57661]", 70);
        theEmoji.put("#[1|58430]", 71);
        theEmoji.put("#[1|57423]", 72);
        theEmoji.put("#[1|57426]", 73);
        theEmoji.put("#[1|57427]", 74);
        theEmoji.put("#[1|58660]", 75);
        theEmoji.put("#[1|58668]", 76);
        theEmoji.put("#[1|58666]", 77);
        theEmoji.put("#[1|58673]", 78);
        theEmoji.put("#[1|57424]", 79);
        theEmoji.put("#[1|58663]", 80);
        theEmoji.put("#[1|57425]", 81);
        theEmoji.put("#[1|57611]", 82);
        theEmoji.put("#[1|58667]", 83);
        theEmoji.put("#[1|58671]", 84);
        theEmoji.put("#[1|57609]", 85);
        theEmoji.put("#[1|57370]", 86);
        theEmoji.put("#[1|58669]", 87);
        theEmoji.put("#[1|58657]", 88);
        theEmoji.put("#[1|58670]", 89);
        theEmoji.put("#[1|57429]", 90);
        theEmoji.put("#[1|58661]", 91);
        theEmoji.put("#[1|57610]", 92);
        theEmoji.put("#[1|58658]", 93);
        theEmoji.put("#[1|57428]", 94);
        theEmoji.put("#[1|58656]", 95);
        theEmoji.put("#[1|57394]", 96);
        theEmoji.put("#[1|58115]", 97);
        theEmoji.put("#[1|58119]", 98);
        theEmoji.put("#[1|58120]", 99);
        theEmoji.put("#[1|58423]", 100);
        theEmoji.put("#[1|58437]", 101);
        theEmoji.put("#[1|57627]", 102);
        theEmoji.put("#[1|58440]", 103);
        theEmoji.put("#[1|57395]", 104);
        theEmoji.put("#[1|57618]", 105);
        theEmoji.put("#[1|58149]", 106);
        theEmoji.put("#[1|58130]", 107);
        theEmoji.put("#[1|58128]", 108);
        theEmoji.put("#[1|57638]", 109);
        theEmoji.put("#[1|57352]", 110);
        theEmoji.put("#[1|57405]", 111);
        theEmoji.put("#[1|57356]", 112);
        theEmoji.put("#[1|57642]", 113);
        theEmoji.put("#[1|57353]", 114);
        theEmoji.put("#[1|57669]", 115);
        theEmoji.put("#[1|57668]", 116);
        theEmoji.put("#[1|57407]", 117);
        theEmoji.put("#[1|57622]", 118);
        theEmoji.put("#[1|57615]", 119);
        theEmoji.put("#[1|57601]", 120);
        theEmoji.put("#[1|57663]", 121);
        theEmoji.put("#[1|57647]", 122);
        theEmoji.put("#[1|58129]", 123);
        theEmoji.put("#[1|57619]", 124);
        theEmoji.put("#[1|58127]", 125);
        theEmoji.put("#[1|58411]", 126);
        theEmoji.put("#[1|58410]", 127);
        theEmoji.put("#[1|57368]", 128);
        theEmoji.put("#[1|57366]", 129);
        theEmoji.put("#[1|57364]", 130);
        theEmoji.put("#[1|57649]", 131);
        theEmoji.put("#[1|57643]", 132);
        theEmoji.put("#[1|57404]", 133);
        theEmoji.put("#[1|57409]", 134);
        theEmoji.put("#[1|58146]", 135);
        theEmoji.put("#[1|57614]", 136);
        theEmoji.put("#[1|58428]", 137);
        theEmoji.put("#[1|58147]", 138);
        theEmoji.put("#[1|58140]", 139);
        theEmoji.put("#[1|57396]", 140);
        theEmoji.put("#[1|57397]", 141);
        theEmoji.put("#[1|57413]", 142);
        theEmoji.put("#[1|57415]", 143);
        theEmoji.put("#[1|58124]", 144);
        theEmoji.put("#[1|57412]", 145);
        theEmoji.put("#[1|57632]", 146);
        theEmoji.put("#[1|58171]", 147);
        theEmoji.put("#[1|58175]", 148);
        theEmoji.put("#[1|58180]", 149);
        theEmoji.put("#[1|58176]", 150);
        theEmoji.put("#[1|57671]", 151);
        theEmoji.put("#[1|58170]", 152);
        theEmoji.put("#[1|58187]", 153);
        theEmoji.put("#[1|58181]", 154);
        theEmoji.put("#[1|57373]", 155);
        theEmoji.put("#[1|57613]", 156);
        theEmoji.put("#[1|57654]", 157);
        theEmoji.put("#[1|58421]", 158);
        theEmoji.put("#[1|57938]", 159);
        theEmoji.put("#[1|57650]", 160);
        theEmoji.put("#[1|57656]", 161);
        theEmoji.put("#[1|57657]", 162);
        theEmoji.put("#[1|58162]", 163);
        theEmoji.put("#[1|58163]", 164);
        theEmoji.put("#[1|57934]", 165);
        theEmoji.put("#[1|57935]", 166);
        theEmoji.put("#[1|58679]", 167);

        // Each value here must be a qqEmoji key, otherwise the rewritten text matches the bracket
        // pattern but gets no image. The final maps are refilled on every initData call, and put
        // overwrites the same keys, so repeated loads do not grow them. Two shortcuts, "/::-S" and
        // "/:,@x", both become "[嘘]".
        filterEmojiMap.put("/:,@P", "[偷笑]");  //偷笑
        filterEmojiMap.put("/:,@-D", "[愉快]");  //愉快
        filterEmojiMap.put("/::d", "[白眼]");  //白眼
        filterEmojiMap.put("/::g", "[饥饿]");  //饿
        filterEmojiMap.put("/::!", "[惊恐]");  //惊恐
        filterEmojiMap.put("/::L", "[流汗]");  //汗
        filterEmojiMap.put("/::>", "[憨笑]");  //憨笑
        filterEmojiMap.put("/::-S", "[嘘]");  //嘘
        filterEmojiMap.put("/:,@@", "[晕]");  //晕
        filterEmojiMap.put("/::8", "[疯了]");  //疯了
        filterEmojiMap.put("/:,@!", "[衰]");  //衰
        filterEmojiMap.put("/:!!!", "[骷髅]");  //骷髅
        filterEmojiMap.put("/:bye", "[再见]");  //再见
        filterEmojiMap.put("/:wipe", "[擦汗]");  //擦汗
        filterEmojiMap.put("/:dig", "[抠鼻]");  //抠鼻
        filterEmojiMap.put("/:handclap", "[鼓掌]");  //鼓掌
        filterEmojiMap.put("/:&-(", "[糗大了]");  //糗大了
        filterEmojiMap.put("/:B-)", "[坏笑]");  //坏笑
        filterEmojiMap.put("/::-O", "[哈欠]");  //哈欠
        filterEmojiMap.put("/:>-|", "[鄙视]");  //鄙视
        filterEmojiMap.put("/:P-(", "[委屈]");  //委屈
        filterEmojiMap.put("/::'|", "[快哭了]");  //快哭了
        filterEmojiMap.put("/:X-)", "[阴险]");  //阴险
        filterEmojiMap.put("/::*", "[亲亲]");  //亲亲
        filterEmojiMap.put("/:@x", "[吓]");  //吓
        filterEmojiMap.put("/:8*", "[可怜]");  //可怜
        filterEmojiMap.put("/:pd", "[菜刀]");  //菜刀
        filterEmojiMap.put("/:<W>", "[西瓜]");  //西瓜
        // Same icon for the HTML-escaped form of '<', so text that arrives with "&lt;" still
        // converts.
        filterEmojiMap.put("/:&lt;W>", "[西瓜]");  //西瓜
        filterEmojiMap.put("/:beer", "[啤酒]");  //啤酒
        filterEmojiMap.put("/:basketb", "[篮球]");  //篮球
        filterEmojiMap.put("/:oo", "[乒乓]");  //乒乓
        filterEmojiMap.put("/:eat", "[饭]");  //饭
        filterEmojiMap.put("/:pig", "[猪头]");  //猪头
        filterEmojiMap.put("/:rose", "[玫瑰]");  //玫瑰
        filterEmojiMap.put("/:fade", "[凋谢]");  //凋谢
        filterEmojiMap.put("/:showlove", "[嘴唇]");  //嘴唇
        filterEmojiMap.put("/:heart", "[爱心]");  //爱心
        filterEmojiMap.put("/:li", "[闪电]");  //闪电
        filterEmojiMap.put("/:bome", "[炸弹]");  //炸弹
        filterEmojiMap.put("/:kn", "[刀]");  //刀
        filterEmojiMap.put("/:footb", "[足球]");  //足球
        filterEmojiMap.put("/:ladybug", "[瓢虫]");  //瓢虫
        filterEmojiMap.put("/:shit", "[便便]");  //便便
        filterEmojiMap.put("/:moon", "[月亮]");  //月亮
        filterEmojiMap.put("/:sun", "[太阳]");  //太阳
        filterEmojiMap.put("/:gift", "[礼物]");  //礼物
        filterEmojiMap.put("/:hug", "[拥抱]");  //拥抱
        filterEmojiMap.put("/:strong", "[强]");  //强
        filterEmojiMap.put("/:weak", "[弱]");  //弱
        filterEmojiMap.put("/:share", "[握手]");  //握手
        filterEmojiMap.put("/:v", "[胜利]");  //胜利
        filterEmojiMap.put("/:@)", "[抱拳]");  //抱拳
        filterEmojiMap.put("/:jj", "[勾引]");  //勾引
        filterEmojiMap.put("/:bad", "[差劲]");  //差劲
        filterEmojiMap.put("/:lvu", "[爱你]");  //爱你
        filterEmojiMap.put("/:no", "[NO]");  //NO
        filterEmojiMap.put("/:ok", "[OK]");  //OK
        filterEmojiMap.put("/:jump", "[跳跳]");  //跳跳
        filterEmojiMap.put("/:shake", "[发抖]");  //发抖
        // As with the watermelon face, "[怄火]" has both a plain key and an "&lt;"-escaped key.
        filterEmojiMap.put("/:<O>", "[怄火]");  //怄火
        filterEmojiMap.put("/:&lt;O>", "[怄火]");  //怄火
        filterEmojiMap.put("/:circle", "[转圈]");  //转圈
        filterEmojiMap.put("/:kotow", "[磕头]");  //磕头
        filterEmojiMap.put("/:turn", "[回头]");  //回头
        filterEmojiMap.put("/:skip", "[跳绳]");  //跳绳
        filterEmojiMap.put("/:oY", "[投降]");  //投降
        filterEmojiMap.put("/:,@x", "[嘘]");  //嘘


        iosEmojiMap.put("#[1|55357]#[1|56447]", "#[1|57626]");
        iosEmojiMap.put("#[1|55357]#[1|56443]", "#[1|57627]");
        iosEmojiMap.put("#[1|55357]#[1|56477]", "#[1|58423]");
        iosEmojiMap.put("#[1|55357]#[1|56490]", "#[1|57676]");
        iosEmojiMap.put("#[1|55356]#[1|57218]", "#[1|58187]");
        iosEmojiMap.put("#[1|55356]#[1|57224]", "#[1|58128]");
        iosEmojiMap.put("#[1|55356]#[1|57217]", "#[1|57618]");
    }
}
