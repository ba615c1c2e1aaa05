// Stand-in for ButterKnife (com.jakewharton:butterknife), which cannot be had here: the app mixes
// the 6.x inject/Injector API with the 7.x bind call.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ButterKnife {

    private ButterKnife() {
    }

    /** Implemented by each hand-written {@code <Class>$$ViewInjector}. */
    public interface Injector<T> {
        void inject(Finder finder, T target, Object source);

        void reset(T target);
    }

    /** Looks views up in the source an injector is run with. */
    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }
        };

        protected abstract View findView(Object source, int id);

        /** Fails with an IllegalStateException naming {@code who} when the id is absent. */
        public View findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + id + "' for " + who
                        + " was not found.");
            }
            return view;
        }

        /** Returns the view as the type the caller assigns it to. */
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    private static final Injector<Object> NOP_INJECTOR = new Injector<Object>() {
        @Override
        public void inject(Finder finder, Object target, Object source) {
        }

        @Override
        public void reset(Object target) {
        }
    };

    private static final Map<Class<?>, Injector<Object>> INJECTORS =
            new LinkedHashMap<Class<?>, Injector<Object>>();

    public static void inject(Activity target) {
        inject(target, target, Finder.ACTIVITY);
    }

    public static void inject(Object target, View source) {
        inject(target, source, Finder.VIEW);
    }

    public static void bind(Activity target) {
        inject(target, target, Finder.ACTIVITY);
    }

    public static void bind(Object target, View source) {
        inject(target, source, Finder.VIEW);
    }

    private static void inject(Object target, Object source, Finder finder) {
        findInjectorForClass(target.getClass()).inject(finder, target, source);
    }

    /** Finds {@code <Class>$$ViewInjector} for the class or its nearest superclass that has one. */
    @SuppressWarnings("unchecked")
    private static synchronized Injector<Object> findInjectorForClass(Class<?> cls) {
        Injector<Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            return NOP_INJECTOR;
        }
        try {
            Class<?> injectorClass = Class.forName(name + "$$ViewInjector", true, cls.getClassLoader());
            injector = (Injector<Object>) injectorClass.newInstance();
        } catch (ClassNotFoundException e) {
            injector = findInjectorForClass(cls.getSuperclass());
        } catch (InstantiationException e) {
            throw new RuntimeException("Unable to inject views for " + name, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to inject views for " + name, e);
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
