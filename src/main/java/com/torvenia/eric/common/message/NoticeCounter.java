/*
 * Process-wide counter of comment and like notices, exposed as an RxJava stream. New comments and
 * likes are first counted as pending, and each addition pushes a NoticeCount snapshot of committed
 * plus pending totals to subscribers on the Android main thread. commitPending folds pending
 * counts into committed ones, and the reset methods clear counts; none of these emit, so
 * subscribers only see the change at the next emission. buildNoticeText turns a pair of counts
 * into the matching localized message.
 */
package com.torvenia.eric.common.message;

import android.content.Context;

import com.torvenia.eric.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class NoticeCounter {

    private final static NoticeCounter instance = new NoticeCounter();

    private NoticeCounter() {}

    public static NoticeCounter getInstance() {
        return instance;
    }

    // Picks the localized notice text matching the singular/plural combination of comments and likes
    public static String buildNoticeText(Context context, int commentCount, int likeCount) {
        // Both counts at zero return an empty string. Negative counts match no branch below and
        // also end at the final empty return.
        if (commentCount == 0 && likeCount == 0) {
            return "";
        }

        // For example, 3 comments and 1 like take the second branch, which formats the
        // comments-and-one-like string with 3 only.
        if (commentCount > 1 && likeCount > 1) {
            return String.format(context.getString(R.string.news_inapp_comments_likes_notice), commentCount, likeCount);
        } else if (commentCount > 1 && likeCount == 1) {
            return String.format(context.getString(R.string.news_inapp_comments_like_notice), commentCount);
        } else if (commentCount > 1 && likeCount == 0) {
            return String.format(context.getString(R.string.news_inapp_comments_notice), commentCount);
        } else if (commentCount == 1 && likeCount > 1) {
            return String.format(context.getString(R.string.news_inapp_comment_likes_notice), likeCount);
        } else if (commentCount == 1 && likeCount == 1) {
            // The exactly-one cases use the resource text as is, with no format arguments.
            return context.getString(R.string.news_inapp_comment_like_notice);
        } else if (commentCount == 1 && likeCount == 0) {
            return context.getString(R.string.news_inapp_comment_notice);
        } else if (commentCount == 0 && likeCount > 1) {
            return String.format(context.getString(R.string.news_inapp_likes_notice), likeCount);
        } else if (commentCount == 0 && likeCount == 1) {
            return context.getString(R.string.news_inapp_like_notice);
        }
        return "";
    }

    /**
     * A PublishSubject replays nothing, so a subscriber only receives snapshots emitted after it
     * subscribes. emitIfPending can push the current totals again, but only while something is
     * pending.
     */
    private PublishSubject<NoticeCount> subject = PublishSubject.create();
    /**
     * Holds only the most recent subscription, so subscribing again replaces it and unsubscribe
     * cancels just the latest one.
     */
    private Subscription subscription;

    /**
     * Counts already folded in by commitPending; they stay in every snapshot until a reset clears
     * them.
     */
    int committedComments;
    int committedLikes;
    /**
     * Counts added since the last commit or reset; only these make emitIfPending fire.
     */
    int pendingComments;
    int pendingLikes;

    public void emitIfPending() {
        if (pendingComments > 0 || pendingLikes > 0) {
            subject.onNext(snapshot());
        }
    }

    public void addComment() {
        // For example, with 2 committed and 0 pending comments, one call makes pending 1 and emits
        // a snapshot of 3 comments.
        pendingComments++;

        subject.onNext(snapshot());
    }

    /**
     * Moves pending into committed without emitting. Snapshot totals do not change, but
     * emitIfPending stops firing until more are added.
     */
    public void commitPending() {
        committedComments += pendingComments;
        committedLikes += pendingLikes;
        pendingComments = 0;
        pendingLikes = 0;
    }

    /**
     * Clears all four counters without emitting, so the last snapshot subscribers received stays
     * the latest until the next add or emitIfPending.
     */
    public void resetAll() {
        committedComments = 0;
        committedLikes = 0;
        pendingLikes = 0;
        pendingComments = 0;
    }

    /**
     * Clears only the comment counts; likes are kept.
     */
    public void resetComments() {
        committedComments = 0;
        pendingComments = 0;
    }

    public void resetLikes() {
        pendingLikes = 0;
        committedLikes = 0;
    }

    public void addLike() {
        pendingLikes++;
        subject.onNext(snapshot());
    }

    public Subscription subscribe(Action1<NoticeCount> action) {
        // Snapshots are delivered on the main thread. The error action does nothing, so an error
        // ends the stream silently instead of being raised by RxJava as unhandled.
        subscription = subject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {}
                });
        return subscription;
    }

    public void unsubscribe() {
        // The null check allows calling this before subscribe or more than once; clearing the
        // field afterwards makes a repeat call a no-op.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private NoticeCount snapshot() {
        // Reports totals, not deltas: comments and likes each sum their committed and pending
        // counts.
        return new NoticeCount(pendingComments + committedComments, pendingLikes + committedLikes);
    }

    public static class NoticeCount {
        int reserved;

        public static final int TYPE_COMMENT = 0;
        public static final int TYPE_LIKE = 1;

        int comments;
        int likes;

        public NoticeCount(int comments, int likes) {
            this.comments = comments;
            this.likes = likes;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        /**
         * Any snapshot with at least one comment is TYPE_COMMENT; otherwise TYPE_LIKE is returned,
         * including when both counts are zero.
         */
        public int getType() {
            return comments > 0 ? TYPE_COMMENT : TYPE_LIKE;
        }
    }
}
