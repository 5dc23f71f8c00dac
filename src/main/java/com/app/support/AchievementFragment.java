/*
 * Shows four achievement rows (hint, dd, brush, bucket), each with five stars filled from a stored
 * completion count and a claim button that appears when the row is complete. onCreateView binds
 * every view field, makes row taps open other activities, and makes each claim tap reset its
 * count, add 3 to a stored total, refresh that total's text and stars, and play a fly animation.
 * All four play methods build their motion with the static buildFlyAnimation, sliding a shuttle
 * view from a row icon to a counter inside the shared container. The update and play methods use
 * the bound fields, so they must run only after onCreateView has set them.
 */
package com.app.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pixel.MvDailymore;
import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.MvExploreuniqueCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvAllCategory;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class AchievementFragment extends Fragment {

    /**
     * Counter labels for the four stored totals. They are filled at the end of onCreateView and
     * again after the matching claim, not in onResume.
     */
    public TextView hintCountText,featherCountText,bucketCountText,ddCountText;
    /**
     * Its on-screen rect is the landing spot of the dd shuttle in playDdAnimation.
     */
    public FrameLayout diamondContainer;

    /**
     * Parent passed to buildFlyAnimation; the shuttles move in its coordinate space, and their
     * layout params are cast to RelativeLayout.LayoutParams.
     */
    public RelativeLayout container;
    /**
     * Each claim button is shown only when its row is complete; tapping it starts the reward flow
     * wired in onCreateView.
     */
    public ImageView animationHint,hintClaim;

    // Moves and resizes the target view from origin to destination, relative to the parent layout.
    public static AnimatorSet buildFlyAnimation(
            final RelativeLayout parent,
            final View target,
            final Rect origin,
            Rect destination,
            long duration,
            long delay) {
        // The parent's screen rect is subtracted from the global origin and destination rects
        // below, turning screen coordinates into offsets inside the parent.
        Rect parentRect = new Rect();
        Rect targetRect = new Rect();
        parent.getGlobalVisibleRect(parentRect);
        target.getGlobalVisibleRect(targetRect);
        // Resets scale so the animated layout width and height alone set the shown size; a
        // leftover scale would multiply it.
        target.setScaleX(1);
        target.setScaleY(1);

        // Animates width from origin to destination by rewriting the layout params each frame,
        // which causes a relayout. Example: 48 px to 96 px passes through 72 px, reached early in
        // the run because the set's interpolator decelerates.
        final ValueAnimator width = ValueAnimator.ofInt(origin.width(), destination.width());
        width.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator widthAnim) {
                int animatedValue = (int) width.getAnimatedValue();
                // This cast needs the target to be a direct child of a RelativeLayout; other
                // layout params would throw here on the first frame.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) target.getLayoutParams();
                lp.width = animatedValue;
                target.setLayoutParams(lp);
            }
        });

        // Height follows the same scheme as width, from origin.height() to destination.height().
        final ValueAnimator height = ValueAnimator.ofInt(origin.height(), destination.height());

        height.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator heightAnim) {
                int animatedValue = (int) height.getAnimatedValue();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) target.getLayoutParams();
                lp.height = animatedValue;
                target.setLayoutParams(lp);
            }
        });

        // Moves X in parent-local terms. Example: parent left 20 and origin left 120 give a start
        // X of 100; destination left 300 gives an end X of 280.
        ObjectAnimator flyX = ObjectAnimator.ofFloat(
                target, View.X,
                origin.left - parentRect.left,
                destination.left - parentRect.left);
        // Moves Y the same way. Example: parent top 200 and destination top 260 make the shuttle
        // finish at Y 60 inside the parent.
        ObjectAnimator flyY = ObjectAnimator.ofFloat(
                target, View.Y,
                origin.top - parentRect.top,
                destination.top - parentRect.top);

        // All four animators share one duration, start delay and decelerate curve, so size and
        // position reach the destination together. The set is returned unstarted, so the caller
        // can add listeners before calling start.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator(1f));
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(delay);
        animatorSet.playTogether(width, height, flyX, flyY);
        return animatorSet;
    }

    public ImageView hintStar1, hintStar2, hintStar3, hintStar4, hintStar5;
    public ImageView ddClaim,brushClaim,bucketClaim,ddStar1, ddStar2, ddStar3, ddStar4, ddStar5;
    public ImageView brushStar1, brushStar2, brushStar3, brushStar4, brushStar5;
    public ImageView bucketStar1, bucketStar2, bucketStar3, bucketStar4,bucketStar5;

    public ImageView hintUseButton;
    public ImageView hintIcon,ddIcon,brushIcon,bucketIcon,bucketIcon1,featherIcon;
    public View hintShuttle,ddShuttle,brushShuttle,bucketShuttle;

    /**
     * Runs after returning from the activities opened by the row taps, so the stars and claim
     * buttons pick up counts stored while this screen was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("hintstar11","     resume    "+ PrefsStore.getCompleteDd(getContext()));
        updateHintStars();
        updateDdStars();
        updateBrushStars();
        updateBucketStars();
    }


    /**
     * Flies the brush shuttle from the brush icon's screen rect to the feather counter's rect, so
     * the reward seems to travel into the feather total.
     */
    public void playBrushAnimation() {
        Rect origin = new Rect();
        Rect destination = new Rect();
        brushIcon.getGlobalVisibleRect(origin);
        featherIcon.getGlobalVisibleRect(destination);
         // Runs for 1000 ms with no delay, so onAnimationStart fires as soon as start is called.
         AnimatorSet animatorSet = buildFlyAnimation(
                container, brushShuttle, origin, destination,
                1000,
                0);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The shuttle appears and the source icon hides for the flight, so only one copy
                // of the icon is seen moving.
                brushShuttle.setVisibility(View.VISIBLE);
                brushIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the source icon and removes the shuttle. The Animator framework also
                // calls onAnimationEnd after a cancel, so this restore runs in that case too.
                brushShuttle.setVisibility(View.GONE);
                brushIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Picks a branch by comparing the stored brush count with each value from 1 to 5, then 0.
     * Branches 1 to 4 only fill the first n stars and never blank the higher ones. Blanking
     * happens only at 0, the value a claim stores. A value outside 0 to 5 matches no branch and
     * leaves the views unchanged.
     */
    public void updateBrushStars(){
        if(PrefsStore.getCompleteBrush(getContext())==1){
            brushStar1.setImageResource(R.drawable.fill_star);
            brushClaim.setVisibility(View.GONE);
        }else if(PrefsStore.getCompleteBrush(getContext())==2){
            brushStar1.setImageResource(R.drawable.fill_star);
            brushStar2.setImageResource(R.drawable.fill_star);
            brushClaim.setVisibility(View.GONE);
        }else if(PrefsStore.getCompleteBrush(getContext())==3){
            brushStar1.setImageResource(R.drawable.fill_star);
            brushStar2.setImageResource(R.drawable.fill_star);
            brushStar3.setImageResource(R.drawable.fill_star);
            brushClaim.setVisibility(View.GONE);
        }else if(PrefsStore.getCompleteBrush(getContext())==4){
            brushStar1.setImageResource(R.drawable.fill_star);
            brushStar2.setImageResource(R.drawable.fill_star);
            brushStar3.setImageResource(R.drawable.fill_star);
            brushStar4.setImageResource(R.drawable.fill_star);
            brushClaim.setVisibility(View.GONE);
        }
        else if(PrefsStore.getCompleteBrush(getContext())==5){
            brushStar1.setImageResource(R.drawable.fill_star);
            brushStar2.setImageResource(R.drawable.fill_star);
            brushStar3.setImageResource(R.drawable.fill_star);
            brushStar4.setImageResource(R.drawable.fill_star);
            brushStar5.setImageResource(R.drawable.fill_star);
            // The claim button is visible only when the count is exactly 5.
            brushClaim.setVisibility(View.VISIBLE);
        }
        else if(PrefsStore.getCompleteBrush(getContext())==0){
            // Count 0, written by the brush claim, blanks all five stars and hides the claim
            // button.
            brushStar1.setImageResource(R.drawable.blank_star);
            brushStar2.setImageResource(R.drawable.blank_star);
            brushStar3.setImageResource(R.drawable.blank_star);
            brushStar4.setImageResource(R.drawable.blank_star);
            brushStar5.setImageResource(R.drawable.blank_star);
            brushClaim.setVisibility(View.GONE);
        }
    }

    /**
     * Flies the bucket shuttle from bucketIcon1 in the row to bucketIcon at the counter, with the
     * same show and hide steps as the brush flight.
     */
    public void playBucketAnimation() {
        Rect origin = new Rect();
        Rect destination = new Rect();
        bucketIcon1.getGlobalVisibleRect(origin);
        bucketIcon.getGlobalVisibleRect(destination);
        AnimatorSet animatorSet = buildFlyAnimation(
                container, bucketShuttle, origin, destination,
                1000,
                0);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                bucketShuttle.setVisibility(View.VISIBLE);
                bucketIcon1.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bucketShuttle.setVisibility(View.GONE);
                bucketIcon1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Fills stars from the stored bucket count like the other rows. These branches leave the claim
     * button untouched, and the progress check at the end sets it.
     */
    public void updateBucketStars(){
        Log.d("getcounthint","     getCompletebucket    "+ PrefsStore.getCompleteBucket(getContext()));
        if(PrefsStore.getCompleteBucket(getContext())==1){
            bucketStar1.setImageResource(R.drawable.fill_star);
        }else if(PrefsStore.getCompleteBucket(getContext())==2){
            bucketStar1.setImageResource(R.drawable.fill_star);
            bucketStar2.setImageResource(R.drawable.fill_star);
        }else if(PrefsStore.getCompleteBucket(getContext())==3){
            bucketStar1.setImageResource(R.drawable.fill_star);
            bucketStar2.setImageResource(R.drawable.fill_star);
            bucketStar3.setImageResource(R.drawable.fill_star);
        }else if(PrefsStore.getCompleteBucket(getContext())==4){
            bucketStar1.setImageResource(R.drawable.fill_star);
            bucketStar2.setImageResource(R.drawable.fill_star);
            bucketStar3.setImageResource(R.drawable.fill_star);
            bucketStar4.setImageResource(R.drawable.fill_star);
        }
        else if(PrefsStore.getCompleteBucket(getContext())==5){
            bucketStar1.setImageResource(R.drawable.fill_star);
            bucketStar2.setImageResource(R.drawable.fill_star);
            bucketStar3.setImageResource(R.drawable.fill_star);
            bucketStar4.setImageResource(R.drawable.fill_star);
            bucketStar5.setImageResource(R.drawable.fill_star);
        }
        else if(PrefsStore.getCompleteBucket(getContext())==0){
            bucketStar1.setImageResource(R.drawable.blank_star);
            bucketStar2.setImageResource(R.drawable.blank_star);
            bucketStar3.setImageResource(R.drawable.blank_star);
            bucketStar4.setImageResource(R.drawable.blank_star);
            bucketStar5.setImageResource(R.drawable.blank_star);
        }
        Log.d("getcounthint","     hintstar    111111111111      "+ PrefsHelper.getBucketProgress(getContext()));
        // The claim button shows when progress is at least 10 or the count is 5. Example: progress
        // 12 with count 2 shows it, progress 4 with count 5 shows it, and progress 4 with count 3
        // hides it.
        if(PrefsHelper.getBucketProgress(getContext())>=10){
            Log.d("getcounthint","     hintstar    111111111111   if");
            bucketClaim.setVisibility(View.VISIBLE);
        }else {
            Log.d("getcounthint","     hintstar    111111111111    else");
        if(PrefsStore.getCompleteBucket(getContext())==5){
            bucketClaim.setVisibility(View.VISIBLE);
        }
        else {
            bucketClaim.setVisibility(View.GONE);
        }
        }

    }

    /**
     * Flies the dd shuttle from the dd icon to the rect of diamondContainer.
     */
    public void playDdAnimation() {
        Rect origin = new Rect();
        Rect destination = new Rect();
        ddIcon.getGlobalVisibleRect(origin);
        diamondContainer.getGlobalVisibleRect(destination);
        AnimatorSet animatorSet = buildFlyAnimation(
                container, ddShuttle, origin, destination,
                1000,
                0);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ddShuttle.setVisibility(View.VISIBLE);
                ddIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ddShuttle.setVisibility(View.GONE);
                ddIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }


    /**
     * Flies the hint shuttle from the hint icon to the rect of the hint use button.
     */
    public void playHintAnimation() {
        Rect origin = new Rect();
        Rect destination = new Rect();
        hintIcon.getGlobalVisibleRect(origin);
        hintUseButton.getGlobalVisibleRect(destination);
         AnimatorSet animatorSet = buildFlyAnimation(
                container, hintShuttle, origin, destination,
                 1000,
                0);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hintShuttle.setVisibility(View.VISIBLE);
                hintIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hintShuttle.setVisibility(View.GONE);
                hintIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }


    /**
     * Same star and claim pattern as the brush row, keyed on PrefsStore.getCompleteDd. The claim
     * button is visible only at a count of 5.
     */
    public void  updateDdStars() {
        Log.d("hintstar11", "     hintstar    " + PrefsStore.getCompleteHint(getContext()));
        Log.d("hintstar11", "     getCompletedd    " + PrefsStore.getCompleteDd(getContext()));
        if(PrefsStore.getCompleteDd(getContext())==1){
            ddStar1.setImageResource(R.drawable.fill_star);
            ddClaim.setVisibility(View.GONE);
        }else if(PrefsStore.getCompleteDd(getContext())==2){
            ddStar1.setImageResource(R.drawable.fill_star);
            ddStar2.setImageResource(R.drawable.fill_star);
            ddClaim.setVisibility(View.GONE);
        }else if(PrefsStore.getCompleteDd(getContext())==3){
            ddStar1.setImageResource(R.drawable.fill_star);
            ddStar2.setImageResource(R.drawable.fill_star);
            ddStar3.setImageResource(R.drawable.fill_star);
            ddClaim.setVisibility(View.GONE);
        }else if(PrefsStore.getCompleteDd(getContext())==4){
            ddStar1.setImageResource(R.drawable.fill_star);
            ddStar2.setImageResource(R.drawable.fill_star);
            ddStar3.setImageResource(R.drawable.fill_star);
            ddStar4.setImageResource(R.drawable.fill_star);
            ddClaim.setVisibility(View.GONE);
        }
        else if(PrefsStore.getCompleteDd(getContext())==5){
            ddStar1.setImageResource(R.drawable.fill_star);
            ddStar2.setImageResource(R.drawable.fill_star);
            ddStar3.setImageResource(R.drawable.fill_star);
            ddStar4.setImageResource(R.drawable.fill_star);
            ddStar5.setImageResource(R.drawable.fill_star);
            ddClaim.setVisibility(View.VISIBLE);
        }
        else if(PrefsStore.getCompleteDd(getContext())==0){
            ddStar1.setImageResource(R.drawable.blank_star);
            ddStar2.setImageResource(R.drawable.blank_star);
            ddStar3.setImageResource(R.drawable.blank_star);
            ddStar4.setImageResource(R.drawable.blank_star);
            ddStar5.setImageResource(R.drawable.blank_star);
            ddClaim.setVisibility(View.GONE);
        }
    }

    /**
     * Same star and claim pattern, keyed on PrefsStore.getCompleteHint. The 0 branch blanks all
     * five stars after a hint claim.
     */
    public void  updateHintStars()
    {
        Log.d("hintstar11","     hintstar    "+ PrefsStore.getCompleteHint(getContext()));
        if(PrefsStore.getCompleteHint(getContext())==1){
            hintStar1.setImageResource(R.drawable.fill_star);
            hintClaim.setVisibility(View.GONE);
        }else if(PrefsStore.getCompleteHint(getContext())==2){
            hintStar1.setImageResource(R.drawable.fill_star);
            hintStar2.setImageResource(R.drawable.fill_star);
            hintClaim.setVisibility(View.GONE);
        }else if(PrefsStore.getCompleteHint(getContext())==3){
            hintStar1.setImageResource(R.drawable.fill_star);
            hintStar2.setImageResource(R.drawable.fill_star);
            hintStar3.setImageResource(R.drawable.fill_star);
            hintClaim.setVisibility(View.GONE);
        }else if(PrefsStore.getCompleteHint(getContext())==4){
            hintStar1.setImageResource(R.drawable.fill_star);
            hintStar2.setImageResource(R.drawable.fill_star);
            hintStar3.setImageResource(R.drawable.fill_star);
            hintStar4.setImageResource(R.drawable.fill_star);
            hintClaim.setVisibility(View.GONE);
        }
        else if(PrefsStore.getCompleteHint(getContext())==5){
            hintStar1.setImageResource(R.drawable.fill_star);
            hintStar2.setImageResource(R.drawable.fill_star);
            hintStar3.setImageResource(R.drawable.fill_star);
            hintStar4.setImageResource(R.drawable.fill_star);
            hintStar5.setImageResource(R.drawable.fill_star);
            hintClaim.setVisibility(View.VISIBLE);
        }
        else if(PrefsStore.getCompleteHint(getContext())==0){
            hintStar1.setImageResource(R.drawable.blank_star);
            hintStar2.setImageResource(R.drawable.blank_star);
            hintStar3.setImageResource(R.drawable.blank_star);
            hintStar4.setImageResource(R.drawable.blank_star);
            hintStar5.setImageResource(R.drawable.blank_star);
            hintClaim.setVisibility(View.GONE);
        }
    }



    /**
     * Adds nothing to the base class; all view setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view. Inside
        // this method the parameter container shadows the field of the same name.
        View view= inflater.inflate(R.layout.mv_fragment_achievment, container, false);
        this.hintStar1 = view.findViewById(R.id.kvhintstar1);
        this.hintStar2 = view.findViewById(R.id.kvhintstar2);
        this.hintStar3 = view.findViewById(R.id.kvhintstar3);
        this.hintStar4 = view.findViewById(R.id.kvhintstar4);
        this.hintStar5 = view.findViewById(R.id.kvhintstar5);

        this.ddStar1 = view.findViewById(R.id.kvddstar1);
        this.ddStar2 = view.findViewById(R.id.kvddstar2);
        this.ddStar3 = view.findViewById(R.id.kvddstar3);
        this.ddStar4 = view.findViewById(R.id.kvddstar4);
        this.ddStar5 = view.findViewById(R.id.kvddstar5);

        this.brushStar1 = view.findViewById(R.id.kvbrushstar1);
        this.brushStar2 = view.findViewById(R.id.kvbrushstar2);
        this.brushStar3 = view.findViewById(R.id.kvbrushstar3);
        this.brushStar4 = view.findViewById(R.id.kvbrushstar4);
        this.brushStar5 = view.findViewById(R.id.kvbrushstar5);


        this.bucketStar1 = view.findViewById(R.id.kvbucketstar1);
        this.bucketStar2 = view.findViewById(R.id.kvbucketstar2);
        this.bucketStar3 = view.findViewById(R.id.kvbucketstar3);
        this.bucketStar4 = view.findViewById(R.id.kvbucketstar4);
        this.bucketStar5 = view.findViewById(R.id.kvbucketstar5);

        this.hintClaim = view.findViewById(R.id.kviv_hint_claim);
        this.ddClaim = view.findViewById(R.id.iv_dd_claim);
        this.brushClaim = view.findViewById(R.id.kviv_brush_claim);
        this.bucketClaim = view.findViewById(R.id.kviv_bucket_claim);
        this.hintIcon = view.findViewById(R.id.kvivhint);
        this.ddIcon = view.findViewById(R.id.ivdd);
        this.hintUseButton = view.findViewById(R.id.mvibUse_hint_btnnm);
        // The this. prefix is needed because the parameter named container hides the field. The
        // field receives the layout's own RelativeLayout, which is the animation parent.
        this.container = view.findViewById(R.id.rlcontainer);
        this.animationHint = view.findViewById(R.id.kvanimationhint1);

        // One shuttle per row. Each is moved and resized by buildFlyAnimation and is visible only
        // while its flight runs.
        this.hintShuttle = view.findViewById(R.id.kvshuttle);
        this.ddShuttle = view.findViewById(R.id.kvshuttle1);
        this.brushShuttle = view.findViewById(R.id.kvshuttle2);
        this.bucketShuttle = view.findViewById(R.id.kvshuttle3);
        this.diamondContainer=view.findViewById(R.id.mvivDaimondnm);

        this.brushIcon = view.findViewById(R.id.kvivbrush);
        this.featherIcon = view.findViewById(R.id.mvivFeather);
        this.bucketIcon = view.findViewById(R.id.mvivBucket);
        this.bucketIcon1 = view.findViewById(R.id.kvivbucket1);
        this.featherCountText=view.findViewById(R.id.mvtvFeather);
        this.bucketCountText=view.findViewById(R.id.mvtvBucketnm);
        this.ddCountText=view.findViewById(R.id.mvttdd);
        this.hintCountText=view.findViewById(R.id.mvhint_counternm);

        // Each row tap first passes the tapped view to PrefsStore.handleClick, then opens an
        // activity. The hint and bucket rows both open MvAllCategory.
        view.findViewById(R.id.rvhint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.handleClick(getContext(),view);
                startActivity(new Intent(getActivity(), MvAllCategory.class));
            }
        });

        view.findViewById(R.id.rvdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.handleClick(getContext(),view);
                // Passes the extra "cat_name1" with the value "christmas"; the key must match what
                // MvExploreuniqueCategory reads.
                startActivity(new Intent(getContext(), MvExploreuniqueCategory.class).putExtra("cat_name1", "christmas"));
            }
        });
        view.findViewById(R.id.rvbrush).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.handleClick(getContext(),view);
                // The brush row opens MvDailymore; on return, onResume refreshes the brush stars.
                startActivity(new Intent(getContext(), MvDailymore.class));
            }
        });
        view.findViewById(R.id.rvbucket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.handleClick(getContext(),view);
                startActivity(new Intent(getActivity(), MvAllCategory.class));
            }
        });
        view.findViewById(R.id.kvivac).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The hint claim zeroes the count, adds 3 hints, shows the new total, redraws the stars,
        // and then animates the icon into the use button.
        this.hintClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("hintstar","     hintstar    ");
                // The count must be 0 before updateHintStars runs, so that the 0 branch blanks the
                // stars and hides this button. In the other order the row would still show five
                // stars and a live claim button.
                PrefsStore.setCompleteHint(getContext(),0);
                PrefsHelper.addHintCount(getContext(),3);
                hintCountText.setText(String.valueOf(PrefsHelper.getHintCount(getContext())));

                updateHintStars();
                playHintAnimation();
            }
        });
        // The dd claim follows the same steps as the hint claim, but the animation starts before
        // the stars are redrawn.
        this.ddClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("hintstar","     hintstar    ");
                PrefsStore.setCompleteDd(getContext(),0);
                PrefsStore.addDdCount(getContext(),3);

                // The dd total is turned into text by concatenating it with an empty string, as in
                // onCreateView.
                ddCountText.setText(""+PrefsStore.getDdCount(getContext()));
                playDdAnimation();
                updateDdStars();
            }
        });
        // The brush claim adds to the feather total from RewardHelper, and the feather icon is
        // also where the brush shuttle lands.
        this.brushClaim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d("hintstar","     hintstar    ");
                PrefsStore.setCompleteBrush(getContext(),0);
                RewardHelper.addFeatherCount(getContext(),3);

                featherCountText.setText(String.valueOf(RewardHelper.getFeatherCount(getContext())));
                updateBrushStars();
                playBrushAnimation();
            }
        });

        // The bucket claim has two stages: a full row pays out, while progress of 10 or more adds
        // one star.
        this.bucketClaim.setOnClickListener(new View.OnClickListener() {




            @Override
            public void onClick(View view) {
                // A full row zeroes both the progress and the count and adds 3 to the bucket
                // total. Because progress is now 0, the check below fails, so one tap never does
                // both stages. Example: count 5 with progress 15 gives count 0, progress 0 and a
                // total raised by 3.
                if(PrefsStore.getCompleteBucket(getContext())==5){
                    Log.d("getcounthint","     onClick    111111111111");
                    PrefsHelper.setBucketProgress(getContext(), 0);
                    PrefsStore.setCompleteBucket(getContext(), 0);
                    RewardHelper.addBucketCount(getContext(), 3);
                    bucketCountText.setText(String.valueOf(RewardHelper.getBucketCount(getContext())));
                    playBucketAnimation();
                    updateBucketStars();
                }
                // Progress of 10 or more, without five stars, adds one star and zeroes progress.
                // No bucket reward is added on this path. Example: progress 12 with 3 stars gives
                // count 4, progress 0 and an unchanged bucket total.
                if(PrefsHelper.getBucketProgress(getContext())>=10){
                    Log.d("getcounthint","     onClick    22222222222");
                        // Example: count 4 with progress 10 becomes count 5 with progress 0.
                        // updateBucketStars then fills all five stars and keeps the claim visible
                        // for the payout tap.
                        PrefsStore.setCompleteBucket(getContext(), PrefsStore.getCompleteBucket(getContext()) + 1);
                        PrefsHelper.setBucketProgress(getContext(), 0);
                        updateBucketStars();
                }


            }
        });

        // Initial fill of the rows. onResume() repeats these same four calls later.
        updateHintStars();
        updateDdStars();
        updateBrushStars();
        updateBucketStars();
        Log.d("hintstar11","     hintstar    "+ PrefsStore.getCompleteHint(getContext()));
        Log.d("hintstar11","     getCompletedd    "+ PrefsStore.getCompleteDd(getContext()));
        Log.d("hintstar","     getCompletebrush    "+ PrefsStore.getCompleteBrush(getContext()));

        // Fills the four totals once per view creation. Later changes appear only through the
        // claim handlers or when the view is created again.
        featherCountText.setText(String.valueOf(RewardHelper.getFeatherCount(getContext())));
        bucketCountText.setText(String.valueOf(RewardHelper.getBucketCount(getContext())));
        ddCountText.setText(""+PrefsStore.getDdCount(getContext()));
        hintCountText.setText(String.valueOf(PrefsHelper.getHintCount(getContext())));
        return view;
    }
}
