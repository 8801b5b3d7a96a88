// Stand-in for the Skeleton library's SkeletonScreen (com.ethanhua:skeleton is served by no
// registry).
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void hide();
}
