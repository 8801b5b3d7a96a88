package d.b.a;

import androidx.annotation.NonNull;

/**
 * Every factory below starts from a new instance on each call, then applies one setting to it
 * before returning it.
 */
public final class a<TranscodeType> extends m_2<a<TranscodeType>, TranscodeType> {
    @NonNull
    public static <TranscodeType> a<TranscodeType> r(int resourceId) {
        return (a) new a<>().j(resourceId);
    }

    @NonNull
    public static <TranscodeType> a<TranscodeType> t(@NonNull d.b.a.u.m.g_2<? super TranscodeType> target) {
        return (a) new a<>().k(target);
    }

    @NonNull
    public static <TranscodeType> a<TranscodeType> u(@NonNull d.b.a.u.m.j_2.a options) {
        return (a) new a<>().m(options);
    }

    @NonNull
    public static <TranscodeType> a<TranscodeType> v() {
        return (a) new a<>().e();
    }
}
