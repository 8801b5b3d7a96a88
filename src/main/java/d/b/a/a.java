package d.b.a;

import androidx.annotation.NonNull;

/**
 * Every factory below starts from a new instance on each call, then applies one setting to it
 * before returning it.
 */
public final class a<TranscodeType> extends com.bumptech.glide.TransitionOptions<a<TranscodeType>, TranscodeType> {
    @NonNull
    public static <TranscodeType> a<TranscodeType> r(int resourceId) {
        return (a) new a<>().transition(resourceId);
    }

    @NonNull
    public static <TranscodeType> a<TranscodeType> t(@NonNull com.bumptech.glide.request.transition.TransitionFactory<? super TranscodeType> target) {
        return (a) new a<TranscodeType>().transition(target);
    }

    @NonNull
    public static <TranscodeType> a<TranscodeType> u(@NonNull com.bumptech.glide.request.transition.ViewPropertyTransition.Animator options) {
        return (a) new a<>().transition(options);
    }

    @NonNull
    public static <TranscodeType> a<TranscodeType> v() {
        return (a) new a<>().dontTransition();
    }
}
