/*
 * Wraps Glide to load images into views or custom targets with placeholders, center, round or
 * circle crops, blur and size limits, and crops bitmaps into circles by hand. Static helpers build
 * a Glide request for each call, while the fluent ImageLoadBuilder collects options and hands the
 * request to a TagTarget. That target marks the view with the requested model under two view tags,
 * so a late result for an older model does not overwrite a newer one. A lazily created singleton
 * clears the memory cache on the main thread and the disk cache on a pool thread, then reports
 * through LoadCallback.
 */
package cn.lantemex.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.cube.magictools.R;
import com.garnorio.application.ContextAccess;
import com.garnorio.utils.BaseUtils;
import com.garnorio.utils.ScreenUtils;
import com.garnorio.utils.ThreadPools;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Mostly static helpers; the cache-clearing and file methods are instance methods reached through
 * getInstance, and the application field comes from BaseUtils.
 */
public class GlideImageLoader extends BaseUtils {

    /**
     * Used by clearAll and clearDiskCache: onStart fires before any clearing, onSuccess after the
     * disk work finishes, and onError if setting up or running that work throws on the calling
     * thread.
     */
    public interface LoadCallback {

        void onError();

        void onStart();

        void onSuccess();
    }

    /**
     * Checks that the result is still for the model last requested for the view before showing it,
     * then always forwards the same callback to the optional delegate.
     */
    public static class TagTarget extends SimpleTarget<Drawable>{

        /**
         * A weak reference lets the view be collected while a request is pending; if it is gone,
         * view updates are skipped but the delegate is still called.
         */
        private WeakReference<ImageView> imageRef;
        /**
         * Must be set through withTag before the target receives results, because onResourceReady
         * calls equals on it.
         */
        private Object tag;
        private SimpleTarget delegate;
        /**
         * The third argument is not stored; the tag comes only from withTag.
         */
        private TagTarget(ImageView imageView, SimpleTarget delegate,Object w){
            this.imageRef = new WeakReference<>(imageView);
            this.delegate = delegate;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            if(imageRef != null && imageRef.get() != null){
                // The view's start tag is rewritten each time ImageLoadBuilder.start runs for it,
                // so a mismatch means a newer model was requested and this result is dropped for
                // the view.
                if(tag.equals(imageRef.get().getTag(R.id.tag_key_start))){
                    // The end tag records which model is now shown, which lets start return early
                    // when the same model is requested again.
                    imageRef.get().setTag(R.id.tag_key_end,tag);
                    imageRef.get().setImageDrawable(resource);
                }
            }
            if(delegate != null){
                delegate.onResourceReady(resource, transition);
            }
        }

        public TagTarget withTag(Object obj){
            this.tag = obj;
            return this;
        }

        @Override
        public final void onLoadCleared(@Nullable Drawable placeholder) {
            if(delegate != null){
                delegate.onLoadCleared(placeholder);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if(imageRef != null && imageRef.get() != null){
                // Compares string forms rather than using equals, so a tag and model of different
                // types match if they print alike; a null start tag never matches.
                if(imageRef.get().getTag(R.id.tag_key_start) != null && String.valueOf(imageRef.get().getTag(R.id.tag_key_start)).equals(String.valueOf(tag))){
                    // Clearing both tags lets the next request for the same model load again
                    // instead of returning early.
                    imageRef.get().setTag(R.id.tag_key_start,null);
                    imageRef.get().setTag(R.id.tag_key_end,null);
                    imageRef.get().setImageDrawable(errorDrawable);
                }
            }
            if(delegate != null){
                delegate.onLoadFailed(errorDrawable);
            }
        }

        @Override
        public final void onLoadStarted(@Nullable Drawable placeholder) {
            if(imageRef != null && imageRef.get() != null){
                // The placeholder is set without the tag check, so any request that starts
                // replaces the view's current image.
                imageRef.get().setImageDrawable(placeholder);
            }
            if(delegate != null){
                delegate.onLoadStarted(placeholder);
            }
        }
    }

    /**
     * Swallows resources in setResource, so Glide's successful results are not drawn into the view
     * by this target.
     */
    public static class SilentImageViewTarget extends ImageViewTarget<Drawable>{

        public SilentImageViewTarget(ImageView imageView) {
            super(imageView);
        }

        @Override
        public void setResource(@Nullable Drawable resource) {
        }

    }

    /***
     * 加载头像
     * @param imageView
     * @param model
     * @param radius 圆角
     */
    public static void loadAvatarAlt(ImageView imageView, Object model, int radius) {
        // Same result as loadAvatar: a center-cropped image with rounded corners and the default
        // head drawable as placeholder and error image.
        loadRoundedImage(imageView, model, radius, R.drawable.ic_user_default_head);
    }

    /***
     * 加载头像
     * @param imageView
     * @param model
     * @param radius 圆角
     */
    public static void loadAvatar(ImageView imageView, Object model, int radius) {
        loadRoundedImage(imageView, model, radius, R.drawable.ic_user_default_head);
    }

    /***
     * 加载默认圆角头像
     * @param imageView
     * @param model
     */
    public static void loadDefaultAvatar(ImageView imageView, Object model) {
        // A 14 dp corner radius, turned into pixels by loadRoundedImage.
        loadAvatarAlt(imageView, model, 14);
    }

    /**
     * load round image view
     */
    public static void loadRoundedImage(@NonNull ImageView imageView, @Nullable Object model, int radius, int backgroundId) {
        try {
            // The radius is in dp and becomes pixels through ScreenUtils; the center crop runs
            // before the corners are rounded.
            MultiTransformation transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ScreenUtils.getInstance().dpToPx(radius)));
            RequestBuilder requestBuilder = Glide.with(imageView).load(model)
                    .error(backgroundId)
                    .placeholder(backgroundId)
                    .transform(transformation);
            // A Bitmap model is kept out of both the memory cache and the disk cache.
            if (model instanceof Bitmap) {
                requestBuilder.skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            requestBuilder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCenterCrop(@NonNull ImageView imageView, @Nullable Object model, int backgroundId) {
        // Built from the view, so the request is tied to the lifecycle of the view's host.
        Glide.with(imageView).load(model)
                .error(backgroundId)
                .placeholder(backgroundId)
                .centerCrop()
                .into(imageView);
    }

    public static void loadWithPlaceholder(ImageView imageView, Object model, int backgroundId) {
        Glide.with(imageView).load(model)
                .error(backgroundId)
                .placeholder(backgroundId)
                .into(imageView);
    }

    /**
     * Pause any ongoing request.
     *
     * @param context Provide a context
     * @brief PauseRequests
     */
    public static void pause(@NonNull Context context) {
        // Affects only requests of the RequestManager for this context, until resume is called
        // with the same context.
        Glide.with(context).pauseRequests();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // From API 26, a BitmapDrawable returns its own bitmap, and adaptive or vector drawables
        // are drawn onto a new ARGB_8888 bitmap at their intrinsic size. Below API 26, and for
        // other types, the drawable is read as a BitmapDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof AdaptiveIconDrawable || drawable instanceof VectorDrawable) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

                drawable.draw(canvas);
                return bitmap;
            }
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Resume any paused requests.
     *
     * @param context Provide a context
     * @brief resumeRequests
     */
    public static void resume(@NonNull Context context) {
        Glide.with(context).resumeRequests();
    }

    public static ContextAccess getApplicationWrapper() {
        // Returns the application field inherited from BaseUtils; same value as getAppWrapper.
        return application;
    }


    public static Bitmap toRoundBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Trims 6 dp from every edge before rounding. For example, if that is 18 px, a 136×96
        // bitmap is first cropped to 100×60 around its center.
        int pad = ScreenUtils.getInstance().dpToPx(6.0F);
        int pad2 = pad * 2;
        Bitmap realCropBitmap = GlideImageLoader.centerCropBitmap(bitmap, (bitmap.getWidth() - pad2), (bitmap.getHeight() - pad2));

        int bw = realCropBitmap.getWidth();
        int bh = realCropBitmap.getHeight();
        int left = 0, top = 0, right = bw, bottom = bh;
        // The radius starts at half the height and becomes half the width when the bitmap is
        // taller than wide, so it is always half the shorter side.
        float r = bh >> 1;
        // Centers a square on the shorter side. For 100×60: left=(100-60)>>1=20, top=0, right=80,
        // bottom=60, r=30, so the round rect is a circle of diameter 60.
        if (bw > bh) {
            left = (bw - bh) >> 1;
            top = 0;
            right = left + bh;
            bottom = bh;
        } else if (bh > bw) {
            left = 0;
            top = (bh - bw) >> 1;
            right = bw;
            bottom = top + bw;
            r = bw >> 1;
        }
        // The output keeps the cropped size (100×60 in the example), and everything outside the
        // circle stays transparent.
        Bitmap roundBitmap = Bitmap.createBitmap(bw, bh,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(left, top, right, bottom);
        RectF rectf = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so only the circle drawn next becomes opaque.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectf, r, r, paint);
        // SRC_IN keeps bitmap pixels only where the gray circle was drawn; the gray itself is
        // replaced and never shows.
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));// 源
        // The same rect is used as source and destination, so the circle shows the matching pixels
        // of the cropped bitmap without scaling.
        canvas.drawBitmap(realCropBitmap, rect, rect, paint);
        return roundBitmap;
    }

    /**
     * Crops the given size out of the centre of the bitmap, clamped to the bitmap's size and at least 1.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // For a 100×80 bitmap asked for 88×68, nothing is clamped, and the crop starts at
        // ((100-88)/2, (80-68)/2) = (6, 6). Asking for 120 wide would clamp the width to 100 and
        // start x at 0.
        if (bitmapWidth <= width) {
            width = bitmapWidth;
        }
        if (bitmapHeight <= height) {
            height = bitmapHeight;
        }
        // Forcing a size of at least 1 keeps createBitmap from getting zero or negative sizes when
        // the requested size, such as a bitmap smaller than twice the padding in toRoundBitmap,
        // goes to zero or below.
        if (width <= 0) {
            width = 1;
        }
        if (height <= 0) {
            height = 1;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    private static final int SEED = 25963;

    public static void loadDefault(ImageView imageView, Object model) {
        loadCircle(imageView, model, R.drawable.ic_user_default_head);
    }

    public static void loadDefaultCircle(ImageView imageView, Object model) {
        loadCircle(imageView, model, R.drawable.ic_user_default_head);
    }

    public static void loadCircle(ImageView imageView, Object model, int backgroundId) {
        // Center crop first, then a circle crop, so non-square images are cut to a centered square
        // before becoming a circle.
        MultiTransformation transformation = new MultiTransformation<>(new CenterCrop(), new CircleCrop());
        Glide.with(imageView).load(model)
                .error(backgroundId)
                .placeholder(backgroundId)
                .transform(transformation)
                .into(imageView);
    }

    public static void loadCircleIntoTarget(Context context, Target target, Object model) {
        MultiTransformation transformation = new MultiTransformation<>(new CenterCrop(), new CircleCrop());
        // Tied to the lifecycle of the given context instead of a view, and results go to the
        // caller's target.
        Glide.with(context).load(model)
                .error(R.drawable.ic_user_default_head)
                .placeholder(R.drawable.ic_user_default_head)
                .transform(transformation)
                .into(target);
    }

    public static void loadRoundedCorners(ImageView imageView, Object model, int radius) {
        // Same transformation as loadRoundedImage, but always uses the default head drawable, has
        // no exception handling, and gives bitmaps no special cache treatment.
        MultiTransformation transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ScreenUtils.getInstance().dpToPx(radius)));
        Glide.with(imageView).load(model)
                .error(R.drawable.ic_user_default_head)
                .placeholder(R.drawable.ic_user_default_head)
                .transform(transformation)
                .into(imageView);
    }

    private Context getContext(Object activityOrFragment) {
        // An activity resolves to its application, a support or platform fragment to its host
        // activity, and anything else is cast to Context.
        if (activityOrFragment instanceof Activity) {
            return ((FragmentActivity) activityOrFragment).getApplication();
        }
        if (activityOrFragment instanceof Fragment) {
            return ((Fragment) activityOrFragment).getActivity();
        }
        if (activityOrFragment instanceof android.app.Fragment) {
            return ((android.app.Fragment) activityOrFragment).getActivity();
        }
        return (Context) activityOrFragment;
    }

    private static RequestManager getGlideManager(Context context) {
        return Glide.with(context);
    }

    public static RequestManager getRequestManager(Context context) {
        return getGlideManager(context);
    }

    /**
     * @brief load into target
     */
    public static void loadIntoTarget(@NonNull Context context, @NonNull Object model, int errorId, float sampling, int radius, SimpleTarget<Drawable> simpleTarget) {
        RequestManager requestManager = getGlideManager(context);
        RequestOptions options = new RequestOptions().priority(Priority.HIGH)
                .dontAnimate()
                .error(errorId)
                .transform(new BlurTransformation(model, sampling, radius))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestManager.load(model).apply(options).into(simpleTarget);
    }

    /**
     * Delete all cache.
     *
     * @param callback the {@link LoadCallback}
     * @brief clear memory cache and cache on the disk
     */
    public void clearAll(final LoadCallback callback) {
        // onStart fires first; memory is cleared only when this runs on the main thread, and
        // onSuccess comes later from clearDiskCache.
        callback.onStart();
        clearMemory();
        clearDiskCache(callback);
    }

    /**
     * @param imageView
     * @param img
     * @param defaultAvatar
     * @brief load external link image  first and then bitmap
     */
    public void loadBitmapOrUrl(ImageView imageView, String img, Bitmap defaultAvatar) {
        // A non-empty string is loaded as a circle avatar through Glide; otherwise the given
        // bitmap is rounded by hand with toRoundBitmap and set directly.
        if (!TextUtils.isEmpty(img)) {
            loadDefault(imageView, img);
        } else {
            imageView.setImageBitmap(GlideImageLoader.toRoundBitmap(getContext(), defaultAvatar));
        }
    }

    /**
     * @brief load with a custom transformation
     */
    public void loadWithCustomTransform(ImageView imageView, String url) {
        Glide.with(imageView)
                .load(url)
                .transform(new GrayscaleTransformation())
                .into(imageView);
    }

    /**
     * Delete disk cache, asynchronously when called on the main thread.
     *
     * @param callback the {@link  LoadCallback}
     * @brief clear cache on the disk
     */
    public void clearDiskCache(final LoadCallback callback) {
        try {
            // Clears Glide's own disk cache, then deletes the external cache directory named
            // image_manager_disk_cache and its contents, and reports success only after both
            // steps.
            Runnable clearDiskCacheRunnable = new Runnable() {
                @Override
                public void run() {
                    Glide.get(getApplicationWrapper().getContext()).clearDiskCache();
                    String cacheOutsideDirPath = getAppWrapper().getContext().getExternalCacheDir() + File.separator + "image_manager_disk_cache";
                    deleteFiles(GlideImageLoader.this, cacheOutsideDirPath, true);
                    callback.onSuccess();
                }
            };
            // Glide's clearDiskCache must not run on the main thread, so calls from it go to the
            // cached pool and onSuccess then arrives on a pool thread; other threads run the work
            // inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadPools.getInstance().executeCached(clearDiskCacheRunnable);
            } else {
                clearDiskCacheRunnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();

            // when error, call back onError.
            callback.onError();
        }
    }

    public static ContextAccess getAppWrapper() {
        return application;
    }

    /**
     * A static entry point for recursive deletion, carried out by the given instance.
     */
    public static void deleteFiles(GlideImageLoader loader, String dir, Boolean delS) {
        loader.deleteRecursive(dir, delS);
    }

    /**
     * @param dir
     * @param delS whether to delete the path itself
     * @brief Recursive file
     */
    private void deleteRecursive(String dir, Boolean delS) {
        // An empty or null path does nothing.
        if (!TextUtils.isEmpty(dir)) {
            try {
                File dirFi = new File(dir);
                // Deletes depth-first: every child is removed, including nested folders, before
                // the parent is considered.
                if (dirFi.isDirectory()) {
                    File[] child = dirFi.listFiles();
                    for (File temp : child) {
                        deleteRecursive(temp.getAbsolutePath(), true);
                    }
                }
                // With delS true, a directory is removed only if it is empty after its children
                // were deleted; a file is removed directly. Failures are printed, not thrown.
                if (delS) {
                    if (dirFi.isDirectory()) {
                        if (dirFi.listFiles().length == 0)
                            dirFi.delete();
                    } else {
                        dirFi.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Obtain the size of the cache file on the disk.
     *
     * @param file
     * @return
     * @brief GetFolder Size
     */
    public long getFolderSize(File file) {
        // Adds file lengths recursively; if an exception stops the walk, the sum gathered so far
        // is returned, and 0 if nothing was read.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Delete memory cache synchronously.
     *
     * @brief clearMemory
     */
    public void clearMemory() {
        try {
            // Glide requires memory clearing on the main thread, so on any other thread this does
            // nothing and reports no error.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(application.getContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets both view tags so the next start for this view loads again even if the model is
     * unchanged.
     */
    public void clearTags(ImageView imageView) {
        imageView.setTag(R.id.tag_key_start, null);
        imageView.setTag(R.id.tag_key_end, null);
    }

    /**
     * Collects request options through chained setters; nothing is loaded until start is called,
     * and the context must be set before then.
     */
    public static class ImageLoadBuilder {
        private Context context;
        private Object model;
        /**
         * Used only when both values are non-zero.
         */
        private int overrideWidth, overrideHeight;
        /**
         * Zero or less means no placeholder or error drawable; a positive value is used for both.
         */
        private int placeholderRes;
        private Transformation transformation;
        private boolean centerCropEnabled;
        private ImageView imageView;
        private boolean skipMemoryCache = false;
        /**
         * Static, so one CircleCrop instance is shared by every builder.
         */
        private static CircleCrop circleCrop;
        /**
         * An optional delegate that receives every callback from the TagTarget, whether or not the
         * view is updated.
         */
        private SimpleTarget target;

        /***
         * 是否跳过内存缓存
         */
        public ImageLoadBuilder skipMemoryCache(boolean skip) {
            this.skipMemoryCache = skip;
            return this;
        }

        /**
         * 设置目标ImageView
         */
        public ImageLoadBuilder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * 设置附加的回调目标
         */
        public ImageLoadBuilder setTarget(SimpleTarget target) {
            this.target = target;
            return this;
        }

        /**
         * 设置图片或者Id
         */
        public ImageLoadBuilder load(Object model) {
            this.model = model;
            return this;
        }

        /**
         * 设置占位图
         */
        public ImageLoadBuilder placeholder(int res) {
            this.placeholderRes = res;
            return this;
        }

        /**
         * 设置加载尺寸
         */
        public ImageLoadBuilder override(int w, int h) {
            this.overrideWidth = w;
            this.overrideHeight = h;
            return this;
        }

        /**
         * 设置相同的宽高
         */
        public ImageLoadBuilder size(int size) {
            return override(size, size);
        }

        /**
         * 设置上下文
         */
        public ImageLoadBuilder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 使用圆形裁剪
         */
        public ImageLoadBuilder circleCropEnabled() {
            if (circleCrop == null) {
                circleCrop = new CircleCrop();
            }
            // circleCropEnabled, transform, rounded, asAvatar and asCircleAvatar all write the
            // same field, so the last call wins.
            this.transformation = circleCrop;
            return this;
        }

        /**
         * 居中裁剪
         */
        public ImageLoadBuilder centerCrop() {
            this.centerCropEnabled = true;
            return this;
        }

        /**
         * 设置变换
         */
        public ImageLoadBuilder transform(Transformation transformation) {
            this.transformation = transformation;
            return this;
        }

        /**
         * 设置圆角
         */
        public ImageLoadBuilder rounded(float radius) {
            transformation = new RoundedCorners(ScreenUtils.getInstance().dpToPx(radius));
            return this;
        }

        /**
         * 使用默认背景色作为占位图
         */
        public ImageLoadBuilder placeholderBackground() {
            placeholderRes = R.color.color_default_icon_bg;
            return this;
        }

        /**
         * 加载圆角头像
         */
        public ImageLoadBuilder asAvatar() {
            placeholderRes = R.drawable.ic_user_default_head;
            rounded(14);
            return this;
        }

        /**
         * 加载圆形头像
         */
        public ImageLoadBuilder asCircleAvatar() {
            placeholderRes = R.drawable.ic_user_default_head;
            circleCropEnabled();
            return this;
        }

        /**
         * 开始加载
         */
        public void start() {
            // A finishing activity skips the request entirely, and the view tags are left
            // unchanged.
            if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
                return;
            }
            // The tag is taken before the string is trimmed, so it holds the untrimmed model: for
            // " a.png " the tag is " a.png " and the request loads "a.png".
            Object startTag = model;
            if (imageView != null) {
                imageView.setTag(R.id.tag_key_start, startTag);
                // Returns early when the end tag shows that this exact model is already displayed.
                // The start tag has been set just before, so a pending older request can no longer
                // draw.
                if (imageView.getTag(R.id.tag_key_end) != null && String.valueOf(model).equals(imageView.getTag(R.id.tag_key_end).toString())) {
                    return;
                }
            }
            if (!(model instanceof Integer)) {
                if (model instanceof String) {
                    if (TextUtils.isEmpty(model.toString())) {
                        model = "";
                    }
                    model = ((String) model).trim();
                }
            }
            RequestManager requestManager = getRequestManager(context);
            RequestOptions options = new RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // Error and placeholder share one resource.
            if (placeholderRes > 0) {
                options.placeholder(placeholderRes).error(placeholderRes);
            }
            if (centerCropEnabled) {
                options.centerCrop();
            }
            if (transformation != null) {
                options.apply(RequestOptions.bitmapTransform(transformation));
            }
            if (skipMemoryCache) {
                options.skipMemoryCache(skipMemoryCache);
            }
            if (overrideWidth != 0 && overrideHeight != 0) {
                options.override(overrideWidth, overrideHeight);
            }

            // The target is always a TagTarget, even without an ImageView; then it only forwards
            // to the delegate.
            requestManager.load(model).apply(options).into(new TagTarget(imageView,this.target,model).withTag(startTag));
        }
    }

    /**
     * Volatile, so the double-checked locking in getInstance does not publish a half-built
     * instance.
     */
    private static volatile GlideImageLoader instance;

    /**
     * Checks once without a lock and once inside the lock on the class, so only one instance is
     * ever created.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 本类是单例模式，不允许类外部new
     */
    private GlideImageLoader() {

    }
}
