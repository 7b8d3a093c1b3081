/*
 * Builds a numeric stepper entirely in code: a minus area, a centred number field and a plus area,
 * nested in one inner row that is added to this layout. Both side areas use the same click
 * listener class, told apart by their tags "-" and "+". That listener changes num and writes it
 * into the field. A TextWatcher on the field then parses the text, clamps it to the optional
 * minNum/maxNum bounds, greys out or re-enables the side areas and notifies the
 * OnNumChangeListener. Because the watcher itself calls setText, many edits pass through it twice.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.utils.ScreenUtil;

public class AddAndSubView extends LinearLayout {  
   /**
    * Current value, 1 unless the two-argument constructor passes another; that constructor assigns
    * it before control(), so initialise() can show it in the field.
    */
   int num = 1;  
   
    /**
     * -1 means no bound: every clamping comparison also checks maxNum > -1 or minNum > -1, so a
     * bound of -1 or lower is never applied.
     */
    int maxNum = -1; 
    int minNum = -1;
    
    LinearLayout mainLinearLayout;  
    LinearLayout leftLinearLayout;  
    LinearLayout centerLinearLayout;  
    LinearLayout rightLinearLayout;  
    ImageView addButton;  
    ImageView subButton;  
    EditText editText;  

    Context context;  
    /**
     * These size settings start at -1 (unset) through initTextWithHeight; the minimum setters
     * store only positive values.
     */
    int editTextMinimumWidth;  
    int editTextMinimumHeight;  
    int editTextLayoutWidth;  
    int editTextLayoutHeight;  
    int editTextMinHeight;  
    int editTextHeight;  
      
    /**
     * Called only from the watcher's in-range branch, so a value reached by clearing the field
     * below the minimum is not reported.
     */
    OnNumChangeListener onNumChangeListener;  
      
    public AddAndSubView(Context context){  
        super(context);  
        this.context = context;  
        control();  
    }  
    public AddAndSubView(Context context,int num) {  
        super(context);  
          
        this.num = num;  
        this.context = context;  
        control();  
    }  
    public AddAndSubView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.context = context;  
        control();  
    }  
    
    /**
     * Greys out the plus area only if the current value already equals the new bound. It does not
     * re-enable the area or clamp a larger current value; that waits for the next text change.
     */
    public void setMaxNum(int num){
    	this.maxNum = num;
    	if(this.num == this.maxNum){
    		rightLinearLayout.setEnabled(false);
    		rightLinearLayout.setAlpha(0.5f);
    	}
    }
    
    /**
     * The bound also becomes the field's hint, because values at or below the minimum are shown as
     * an empty field, and the hint then displays the minimum.
     */
    public void setMinNum(int num){
    	this.minNum = num;
    	editText.setHint(String.valueOf(num));
    	if(this.minNum == this.num){
    		leftLinearLayout.setEnabled(false);
    		leftLinearLayout.setAlpha(0.5f);
    	}
    }
    
    /**
     * Views must exist before layout params and nesting are applied. Listeners are attached last,
     * so the initial setText in initialise() does not run the watcher.
     */
    private void control(){  
        initTextWithHeight();  
        initialise();  
        setViewsLayoutParm();  
        insertView();  
        setViewListener();  
    }  
      
    private void initTextWithHeight(){  
        editTextLayoutWidth = -1;  
        editTextLayoutHeight = -1;  
        editTextMinimumWidth = -1;  
        editTextMinimumHeight = -1;  
        editTextMinHeight = -1;  
        editTextHeight = -1;  
    }  
      
    private void initialise(){  
        mainLinearLayout = new LinearLayout(context);  
        leftLinearLayout = new LinearLayout(context);  
        centerLinearLayout = new LinearLayout(context);  
        rightLinearLayout = new LinearLayout(context);  
        addButton = new ImageView(context);  
        subButton = new ImageView(context);  
        editText = new EditText(context);  
          
        // The tags let the single OnButtonClickListener class tell minus clicks from plus clicks.
        leftLinearLayout.setTag("-");  
        rightLinearLayout.setTag("+");  
          
        editText.setText(String.valueOf(num));

        // With the default value 1 the minus area stays enabled; a constructor value of 0 or less
        // starts it disabled.
        if(num < 1){
        	leftLinearLayout.setEnabled(false);
    		leftLinearLayout.setAlpha(0.5f);
    		leftLinearLayout.setEnabled(false);
        }
        
    }  
    private void setViewsLayoutParm(){  
        // This one params object is shared by the centre area, the field and the inner row. Its
        // weight of 1 lets the centre take whatever space the two fixed-width side areas leave.
        LinearLayout.LayoutParams layoutParmsWithWeight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);  
        layoutParmsWithWeight.weight = 1;  
        centerLinearLayout.setLayoutParams(layoutParmsWithWeight);  
        centerLinearLayout.setGravity(Gravity.BOTTOM);  
        centerLinearLayout.setFocusable(true);  
        centerLinearLayout.setFocusableInTouchMode(true);  
        editText.setLayoutParams(layoutParmsWithWeight);  
        editText.setSingleLine();  
        editText.setTextSize(13);  
        editText.setPadding(5, 5, 5, 5);  
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);  
        editText.setGravity(Gravity.CENTER);  
        editText.setBackground(null);  

        // Both side areas share one params object: a fixed width of 35 dp converted to pixels, and
        // the full parent height.
        LinearLayout.LayoutParams layoutParmsWithoutWeight = new LinearLayout.LayoutParams(ScreenUtil.instance(context).dip2px(35),LinearLayout.LayoutParams.MATCH_PARENT);  
        layoutParmsWithoutWeight.gravity = Gravity.CENTER;  
        leftLinearLayout.setLayoutParams(layoutParmsWithoutWeight);  
        leftLinearLayout.setGravity(Gravity.CENTER);  
        rightLinearLayout.setLayoutParams(layoutParmsWithoutWeight);  
        rightLinearLayout.setGravity(Gravity.CENTER);  
          
        // This mutates the shared params object, so the centre area and the field, which hold the
        // same instance, also get MATCH_PARENT width.
        layoutParmsWithWeight.width = LayoutParams.MATCH_PARENT;  
        mainLinearLayout.setLayoutParams(layoutParmsWithWeight);  
        mainLinearLayout.setOrientation(HORIZONTAL);  
    }  
      
    /**
     * The child indices 0, 1 and 2 fix the left-to-right order: minus, field, plus.
     */
    private void insertView(){  
        mainLinearLayout.addView(leftLinearLayout,0);  
        mainLinearLayout.addView(centerLinearLayout,1);  
        mainLinearLayout.addView(rightLinearLayout,2);  
          
        leftLinearLayout.addView(subButton);  
        centerLinearLayout.addView(editText);  
        rightLinearLayout.addView(addButton);  
          
        addView(mainLinearLayout);  
    }  
      
    /**
     * The text change runs the watcher, which may clamp the value or clear the field if it is
     * below the minimum.
     */
    public void setNum(int number){  
        this.num = number;  
        editText.setText(String.valueOf(number));  
    }  
      
    /**
     * Prefers the field's text. When the field is empty, returns num, which the watcher has set to
     * minNum, or to 0 if no minimum is set.
     */
    public int getNum(){  
        if(!TextUtils.isEmpty(editText.getText().toString())){  
            return Integer.parseInt(editText.getText().toString());  
        }  
        return num;  
    }  
      
    /**
     * Non-positive widths are ignored, so the field keeps its -1 unset marker.
     */
    public void setEditTextMinimumWidth(int editTextMinimumWdith){  
        if(editTextMinimumWdith > 0){  
            editTextMinimumWidth = editTextMinimumWdith;  
            editText.setMinimumWidth(editTextMinimumWidth);  
        }  
    }  
      
    public void setEditTextMinimumHeight(int editTextMinimumHeight){  
        if(editTextMinimumHeight > 0){  
            this.editTextMinimumHeight = editTextMinimumHeight;  
            editText.setMinimumHeight(editTextMinimumHeight);  
        }  
    }  
      
    public void setEditTextMinHeight(int editTextMinHeight){  
        if(editTextMinHeight > 0){  
            this.editTextMinHeight = editTextMinHeight;  
            editText.setMinHeight(editTextMinHeight);  
        }  
    }  
      
    public void setEditTextHeight(int editTextHeight){  
        this.editTextHeight = editTextHeight;  
        setTextWidthHeight();  
    }  
      
    public void setEditTextLayoutWidth(int editTextLayoutWidth){  
        this.editTextLayoutWidth = editTextLayoutWidth;  
        setTextWidthHeight();  
    }  
    public void setEditTextLayoutHeight(int editTextLayoutHeight){  
        this.editTextLayoutHeight = editTextLayoutHeight;  
        setTextWidthHeight();  
    }  
    private void setTextWidthHeight(){  
         
    }  
      
    /**
     * The plus image comes first, then the minus image.
     */
    public void Drawable(Drawable addDrawable,Drawable subDrawable){  
        addButton.setImageDrawable(addDrawable);  
        subButton.setImageDrawable(subDrawable);  
    }  
      
    /**
     * flag1 is the plus button's background colour and flag2 the minus button's.
     */
    public void setButtonBgColor(int flag1,int flag2){  
        addButton.setBackgroundColor(flag1);  
        subButton.setBackgroundColor(flag2);  
    }  
      
    class OnButtonClickListener implements View.OnClickListener{  
  
        @Override
		@Instrumented
        public void onClick(View v) {
			VdsAgent.onClick(this,v);
            // num is changed here first; setText then runs the watcher, which re-applies the
            // bounds and the button states.
            if(v.getTag().equals("+")){  
                // Example: with minNum 5 and num 3, ++num gives 4, which is at or below 5, so num
                // becomes 5 and the field is cleared to show the hint 5.
                if (++num <= minNum && minNum > -1){ //(minNum> -1) 用来保证只有在设置了minNum的情况下，才进行数据的自动设置
                	num = minNum;
                	editText.setText("");
                }else if(num > maxNum && maxNum > -1){
                	num = maxNum;
                	editText.setText(String.valueOf(num));
                }else{
                	editText.setText(String.valueOf(num));
                }
                 

            }else if(v.getTag().equals("-")){  
                // The minus path has no maxNum check; stepping below minNum clamps to it and
                // clears the field.
                if (--num < minNum && minNum > -1){
                	num = minNum;
                	editText.setText("");
                }else{
                	editText.setText(String.valueOf(num));
                }  
            	
            }  
        }  
          
    }  

   
    
    class OnTextChangeListener implements TextWatcher{  
  
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
              
        }  

        @Override  
        public void onTextChanged(CharSequence s, int start, int before, int count) {  
              
        }  
  
        @Override  
        public void afterTextChanged(Editable s) {  
            String result = s.toString();  
            // Keeps the cursor at the end after every change, including the nested changes caused
            // by the setText calls below.
            editText.setSelection(editText.getText().toString().length());
            // Empty text means the value is at its floor: minNum if set, otherwise 0. Only the
            // plus area stays enabled.
            if(result == null || result.equals("")){ 
            	
            	if(minNum > -1){
            		num = minNum;
            	}else{
            		num = 0;
            	}
        		leftLinearLayout.setEnabled(false);
        		leftLinearLayout.setAlpha(0.5f);
        		rightLinearLayout.setEnabled(true);
        		rightLinearLayout.setAlpha(1.0f);
        		
            }else {
            	int temp;
            	try {
            		temp = Integer.parseInt(result);
            	} catch (NumberFormatException e) {
            		// Text that cannot be parsed, such as a number beyond int range, is replaced
            		// with Integer.MAX_VALUE. That setText re-enters this method, where the value
            		// is clamped to maxNum if one is set.
            		editText.setText(String.valueOf(Integer.MAX_VALUE));
            		return;
            	}
            	if(temp < minNum && minNum > -1){ //这里也一样，如果minNum为默认值，即不需要用户设置，就不需要判断对应的范围
            		// Clearing re-enters this method through the empty branch before num is set on
            		// the next line, so the minimum shows as the hint.
            		editText.setText("");
            		num = minNum;
            		leftLinearLayout.setEnabled(false);
            		leftLinearLayout.setAlpha(0.5f);
            		rightLinearLayout.setEnabled(true);
            		rightLinearLayout.setAlpha(1.0f);
            	}else if(temp > maxNum && maxNum > -1){
            		// Writing maxNum re-enters this method, which takes the in-range branch,
            		// enables both areas and reports maxNum to the listener; the following lines
            		// then disable the plus area again.
            		editText.setText(String.valueOf(maxNum));
            		leftLinearLayout.setEnabled(true);
            		leftLinearLayout.setAlpha(1.0f);
            		rightLinearLayout.setEnabled(false);
            		rightLinearLayout.setAlpha(0.5f);
            		num = maxNum;
            	}else{
            		leftLinearLayout.setEnabled(true);
            		leftLinearLayout.setAlpha(1.0f);
            		rightLinearLayout.setEnabled(true);
            		rightLinearLayout.setAlpha(1.0f);
            		num = temp;
            		if(onNumChangeListener != null)
                    	onNumChangeListener.onNumChange(AddAndSubView.this, num);
            	}
                
            } 
            
        }  
          
    }  
      
    private void setViewListener(){  
        // These are two listener instances, but both read and change the outer class's num.
        leftLinearLayout.setOnClickListener(new OnButtonClickListener());  
        rightLinearLayout.setOnClickListener(new OnButtonClickListener());  
        editText.addTextChangedListener(new OnTextChangeListener());
        
    }  
      
    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener){  
        this.onNumChangeListener = onNumChangeListener;  
    }  
      
    /**
     * Receives this view and the value the watcher accepted.
     */
    public interface OnNumChangeListener{  
        public void onNumChange(View view,int num);  
    }  
  
}
