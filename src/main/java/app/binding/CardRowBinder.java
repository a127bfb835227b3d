/*
 * Uses one class for two jobs, storing either a card row's child views or five dependency
 * providers in the same five Object fields. bind() checks for and collects the views under a
 * CardView root. The Object constructor stores providers instead, and get() reads those fields
 * back as Provider to assemble an AppState. Because get() casts each field it uses to Provider, it
 * needs an instance built through the provider constructor.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.R;

import di.Provider;
import di.Providers;
import di.ScopedValue;
import domain.AppState;
import domain.StoreData;
import domain.TelemetrySettings;
import domain.UserSession;

/**
 * View binding for a card row. When built through the Object constructor,
 * the same slots hold providers and the class acts as a factory for AppState.
 */
public final class CardRowBinder implements Provider {
    public final Object rootView;

    public final Object cardView;

    public final Object checkedIv;

    public final Object constraint;

    public final Object title;

    public CardRowBinder(final ViewGroup rootView, final View cardView, final ImageView checkedIv, final ViewGroup constraint, final TextView title) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.checkedIv = checkedIv;
        this.constraint = constraint;
        this.title = title;
    }

    public static CardRowBinder bind(final View view) {
        // The root must be a CardView, since this cast runs before any lookup; it is stored as
        // both rootView and cardView.
        final CardView cardView = (CardView)view;
        // viewId is advanced before each lookup, so the exception names the first child not found:
        // with checkedIv present but constraint absent, viewId is R.id.constraint when the checks
        // fall through.
        int viewId = R.id.checkedIv;
        final ImageView imageView;
        if ((imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.checkedIv)) != null) {
            viewId = R.id.constraint;
            final ConstraintLayout constraintLayout;
            if ((constraintLayout = (ConstraintLayout)androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.constraint)) != null) {
                viewId = R.id.title;
                final TextView textView;
                if ((textView = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title)) != null) {
                    return new CardRowBinder(cardView, cardView, imageView, constraintLayout, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final Object get() {
        // Only the store data, user session and telemetry providers are called with get() here;
        // the two scoped slots go to Providers.scoped, and its ScopedValue results are what
        // AppState receives.
        final Object storeData = ((Provider)this.rootView).get();
        final ScopedValue scoped = Providers.scoped((Provider)this.cardView);
        final ScopedValue otherScoped = Providers.scoped((Provider)this.checkedIv);
        final Object userSession = ((Provider)this.title).get();
        final Object telemetrySettings = ((Provider)this.constraint).get();
        return new AppState((StoreData)storeData, scoped, otherScoped, (UserSession)userSession, (TelemetrySettings)telemetrySettings);
    }

    /**
     * The fourth argument lands in title and the fifth in constraint, the reverse of the view
     * constructor; get() relies on this pairing when it reads UserSession from title and
     * TelemetrySettings from constraint.
     */
    public CardRowBinder(final Object storeDataProvider, final Object scopedProvider, final Object otherScopedProvider, final Object userSessionProvider, final Object telemetrySettingsProvider) {
        this.rootView = storeDataProvider;
        this.cardView = scopedProvider;
        this.checkedIv = otherScopedProvider;
        this.title = userSessionProvider;
        this.constraint = telemetrySettingsProvider;
    }
}
