/*
 * Lists the binding classes in the source folder, then loads each through Class.forName and builds
 * it through its static inflate, found by reflection, against one AppTheme-themed activity. Each
 * check adds a line to a failures list instead of stopping the loop, so one run reports every
 * broken layout. emptyRefreshLayout and the field scan both work on the binding that inflate
 * returns. The single assertion at the end needs an empty list and more than 400 inflated
 * bindings.
 */
package net.tortenix.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.tortenix.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Inflates every layout through its binding class (src/main/java/net/tortenix/databinding) with an
 * AppTheme-themed activity, and lists each one that throws or misses a view. A data-binding layout must
 * come back as its *BindingImpl with every view field set; a refresh layout must hold its content view
 * (the list it refreshes), not stand empty beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    // The theme is set before setup() runs onCreate, so views that read theme attributes resolve
    // them from AppTheme.
    controller.get().setTheme(R.style.AppTheme);
    Activity activity = controller.setup().get();
    LayoutInflater inflater = LayoutInflater.from(activity);

    // list() reads a path relative to the working directory, so the test must run from the module
    // root; the sort gives a fixed order to the loop and to the failure report.
    String[] names = new File("src/main/java/net/tortenix/databinding").list();
    Arrays.sort(names);
    List<String> failures = new ArrayList<>();
    int inflated = 0;
    for (String file : names) {
      // Drops a trailing .java or .kt, e.g. "FooBinding.kt" becomes "FooBinding". Class.forName
      // runs outside the try, so a name with no class of that name ends the whole test instead of
      // adding a failure.
      String name = file.replaceAll("\\.(java|kt)$", "");
      Class<?> c = Class.forName("net.tortenix.databinding." + name);
      // Impl classes are skipped because each is reached through its abstract binding's inflate,
      // and bindings with no static inflate have nothing to build.
      if (!ViewBinding.class.isAssignableFrom(c) || name.endsWith("BindingImpl") || !hasInflate(c)) continue;
      try {
        // A fresh FrameLayout for each binding supplies layout params to the inflated root without
        // holding the root as a child.
        Object binding = inflate(c, inflater, new FrameLayout(activity));
        inflated++;
        // Counted before the checks, so a binding that inflates but fails a check still adds to
        // the total compared with 400.
        if (emptyRefreshLayout(((ViewBinding) binding).getRoot())) {
          failures.add(name + ": a SmartRefreshLayout without its content view");
        }
        if (binding instanceof ViewDataBinding) {
          // The class that inflate returns must be the name plus "Impl", e.g. FooBinding must come
          // back as FooBindingImpl.
          if (!binding.getClass().getSimpleName().equals(name + "Impl")) {
            failures.add(name + ": got " + binding.getClass().getSimpleName() + ", not " + name + "Impl");
          }
          // getFields gives only public fields, inherited ones included; static fields are
          // filtered out below, and only View or ViewBinding types must be non-null.
          for (Field f : binding.getClass().getFields()) {
            boolean viewOrBinding = View.class.isAssignableFrom(f.getType()) || ViewBinding.class.isAssignableFrom(f.getType());
            if (!Modifier.isStatic(f.getModifiers()) && viewOrBinding && f.get(binding) == null) {
              failures.add(name + ": no view for field " + f.getName());
            }
          }
        }
      } catch (Throwable t) {
        // Reflective calls wrap the inflate's own exception in InvocationTargetException, so it is
        // unwrapped to report the real cause.
        Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
        failures.add(name + ": " + cause);
      }
    }
    // The count floor makes a run that skips nearly every class fail as well, not only one with
    // failures.
    assertTrue(inflated + " inflated; failures:\n" + String.join("\n", failures), failures.isEmpty() && inflated > 400);
  }

  private static boolean emptyRefreshLayout(View v) {
    // Only a SmartRefreshLayout with no children counts; the search is depth-first and stops at
    // the first one it finds.
    if (v instanceof SmartRefreshLayout && ((ViewGroup) v).getChildCount() == 0) return true;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (emptyRefreshLayout(((ViewGroup) v).getChildAt(i))) return true;
      }
    }
    return false;
  }

  /** A few first-commit bindings hold only their root (their callers are out of the build): nothing to inflate. */
  private static boolean hasInflate(Class<?> c) {
    // Any public static method named inflate counts, whatever its parameters.
    for (Method m : c.getMethods()) {
      if (m.getName().equals("inflate") && Modifier.isStatic(m.getModifiers())) return true;
    }
    return false;
  }

  private static Object inflate(Class<?> c, LayoutInflater inflater, ViewGroup parent) throws Exception {
    // The one-argument inflate(LayoutInflater) wins when present; otherwise the three-argument
    // form runs with attachToParent false, so the parent only gives layout params.
    for (Method m : c.getMethods()) {
      if (!m.getName().equals("inflate") || !Modifier.isStatic(m.getModifiers())) continue;
      Class<?>[] p = m.getParameterTypes();
      if (p.length == 1 && p[0] == LayoutInflater.class) return m.invoke(null, inflater);
    }
    try {
      return c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, parent, false);
    } catch (NoSuchMethodException e) {
      // a <merge> layout's binding takes only (inflater, parent)
      return c.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
    }
  }
}
